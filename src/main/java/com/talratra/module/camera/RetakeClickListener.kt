/*
 * Switches the camera screen back to capture controls on click. The click body hides iv_preview,
 * tv_rephoto and tv_use, then shows iv_capture, tv_album, tv_takephoto, iv_back, iv_flash and
 * iv_front. Each of those views must exist and have the cast type, or the cast throws. The click
 * itself goes through the click aspect: onClick binds the companion's static join-point part to
 * the listener and view, wraps it in the BlueprintCameraActivitySixthClickPatch closure and passes
 * it to AspectManager's around-click advice.
 */
package com.talratra.module.camera

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.common.base.view.GImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.aspect.AspectManager
import app.patch.camera.BlueprintCameraActivitySixthClickPatch
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * The held activity supplies every view the click body toggles.
 */
class RetakeClickListener (val activity: BlueprintCameraActivity) : View.OnClickListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Assigned once in initJoinPoint and read by every onClick.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        /**
         * Class static initializer
         */
        init {
            // Runs once when the companion loads, before any click can need the static part.
            initJoinPoint()
        }

        private fun initJoinPoint() {
            // A patch claiming this initializer returns early, leaving clickJoinPoint unassigned
            // here.
            if (PatchProxy.proxy(
                    arrayOfNulls<Any>(0),
                    null,
                    changeQuickRedirect,
                    true,
                    4440,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // The Factory tags its join points with the given file name and this class.
            val factory: Factory = Factory(
                "BlueprintCameraActivity.kt",
                RetakeClickListener::class.java
            )
            clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.talratra.module.camera.BlueprintCameraActivity\$initView\$6",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                114
            )
        }

        /**
         * Click body, run by the woven closure
         */
        @JvmStatic
        fun handleClick(`object`: RetakeClickListener, view: View, joinPoint: JoinPoint) {
            (`object`.activity.findCachedViewById(R.id.iv_preview) as GImageView).visibility = View.GONE
            (`object`.activity.findCachedViewById(R.id.tv_rephoto) as TextView).visibility = View.GONE
            (`object`.activity.findCachedViewById(R.id.tv_use) as TextView).visibility = View.GONE
            (`object`.activity.findCachedViewById(R.id.iv_capture) as ImageView).visibility = View.VISIBLE
            (`object`.activity.findCachedViewById(R.id.tv_album) as TextView).visibility = View.VISIBLE
            (`object`.activity.findCachedViewById(R.id.tv_takephoto) as TextView).visibility = View.VISIBLE
            (`object`.activity.findCachedViewById(R.id.iv_back) as ImageView).visibility = View.VISIBLE
            (`object`.activity.findCachedViewById(R.id.iv_flash) as ImageView).visibility = View.VISIBLE
            (`object`.activity.findCachedViewById(R.id.iv_front) as ImageView).visibility = View.VISIBLE
        }
    }

    override fun onClick(view: View) {
        // A patch claiming onClick takes over the click, and the aspect is not called.
        if (PatchProxy.proxy(
                arrayOf<Any>(view),
                this,
                changeQuickRedirect,
                false,
                4439,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // makeJP uses this listener as both this and target, with the clicked view as argument.
        val closureAndJoinPoint: JoinPoint =
            Factory.makeJP(clickJoinPoint, this, this, view)
        val linkClosureAndJoinPoint =
            BlueprintCameraActivitySixthClickPatch(
                arrayOf(
                    this,
                    view,
                    closureAndJoinPoint
                )
            ).linkClosureAndJoinPoint(69648)
        // The click body runs only if the around advice proceeds through the closure.
        AspectManager.aspectOf().aroundClick(linkClosureAndJoinPoint)
    }

}
