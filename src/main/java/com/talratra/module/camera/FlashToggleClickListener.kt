/*
 * Toggles the stored camera flash mode and swaps the flash icon to match, with the click routed
 * through the click aspect. When the companion loads, it builds one static join-point part.
 * onClick turns that part into a runtime join point, wraps it with the listener and view in the
 * BlueprintCameraActivityFourthClickPatch closure, and hands that to AspectManager's around-click
 * advice.
 */
package com.talratra.module.camera

import android.view.View
import android.widget.ImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.aspect.AspectManager
import app.patch.camera.BlueprintCameraActivityFourthClickPatch
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class FlashToggleClickListener(val activity: BlueprintCameraActivity) : View.OnClickListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Set once in initJoinPoint; onClick passes it to makeJP on every click.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        /**
         * Class static initializer
         */
        init {
            initJoinPoint()
        }

        private fun initJoinPoint() {
            // If an installed patch claims this initializer, it returns before clickJoinPoint is
            // assigned.
            if (PatchProxy.proxy(
                    arrayOfNulls<Any>(0),
                    null,
                    changeQuickRedirect,
                    true,
                    4434,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            val factory: Factory = Factory(
                "BlueprintCameraActivity.kt",
                FlashToggleClickListener::class.java
            )
            clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.talratra.module.camera.BlueprintCameraActivity\$initView\$4",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                99
            )
        }

        /**
         * Click body, run by the woven closure
         */
        @JvmStatic
        fun handleClick(`object`: FlashToggleClickListener, view: View, joinPoint: JoinPoint) {
            var flashMode: Int = BlueprintCameraActivity.getFlashMode(`object`.activity)
            // Mode 2 becomes 1 with the flash-on icon, and every other value, such as 1 or 0,
            // becomes 2 with the flash-off icon, so repeated clicks alternate between 1 and 2.
            if (2 == flashMode) {
                // findCachedViewById must return an ImageView for R.id.iv_flash; a missing or
                // differently typed view makes the cast throw.
                flashMode = 1
                (`object`.activity.findCachedViewById(R.id.iv_flash) as ImageView)
                    .setImageResource(R.mipmap.yao_ic_flash_on)
            } else {
                flashMode = 2
                (`object`.activity.findCachedViewById(R.id.iv_flash) as ImageView)
                    .setImageResource(R.mipmap.yao_ic_flash_off)
            }
            // The new mode is stored before refreshView is called, so the refresh runs with the
            // updated value already in place.
            BlueprintCameraActivity.setFlashMode(`object`.activity, flashMode)
            BlueprintCameraActivity.refreshView(`object`.activity)
        }
    }

    override fun onClick(view: View) {
        // A patch claiming onClick replaces the whole click, including the aspect hand-off below.
        if (PatchProxy.proxy(
                arrayOf<Any>(view),
                this,
                changeQuickRedirect,
                false,
                4433,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val closureAndJoinPoint: JoinPoint =
            Factory.makeJP(clickJoinPoint, this, this, view)
        val linkClosureAndJoinPoint =
            BlueprintCameraActivityFourthClickPatch(
                arrayOf(
                    this,
                    view,
                    closureAndJoinPoint
                )
            ).linkClosureAndJoinPoint(69648)
        AspectManager.aspectOf().aroundClick(linkClosureAndJoinPoint)
    }


}
