package com.talratra.module.camera

import android.view.View
import android.widget.TextView
import app.common.util.setTextColorRes
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.aspect.AspectManager
import app.patch.camera.BlueprintCameraActivitySeventhClickPatch
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Switches the tab styling to the album tab, then closes the activity.
 */
class AlbumTabClickListener (val activity: BlueprintCameraActivity) : View.OnClickListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Set once in the companion init; every click reuses this static part.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        /**
         * Class static initializer
         */
        init {
            initJoinPoint()
        }

        private fun initJoinPoint() {
            // A redirect that supports this method returns early, leaving clickJoinPoint null for
            // all later clicks.
            if (PatchProxy.proxy(
                    arrayOfNulls<Any>(0),
                    null,
                    changeQuickRedirect,
                    true,
                    4443,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            val factory: Factory = Factory(
                "BlueprintCameraActivity.kt",
                AlbumTabClickListener::class.java
            )
            clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.talratra.module.camera.BlueprintCameraActivity\$initView\$7",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                127
            )
        }

        /**
         * Click body, run by the woven closure
         */
        @JvmStatic
        fun handleClick(`object`: AlbumTabClickListener, view: View, joinPoint: JoinPoint) {
            (`object`.activity.findCachedViewById(R.id.tv_album) as TextView).setTextColorRes(R.color.color_1f222a)
            (`object`.activity.findCachedViewById(R.id.tv_takephoto) as TextView).setTextColorRes(R.color.color_8f919c)
            // Only the album underline stays visible; the take-photo underline is hidden.
            `object`.activity.findCachedViewById(R.id.view_line_take).visibility = View.GONE
            `object`.activity.findCachedViewById(R.id.view_line_album).visibility = View.VISIBLE
            // finish() comes after the restyling and does not stop this method; the views are
            // changed either way.
            `object`.activity.finish()
        }
    }

    override fun onClick(view: View) {
        // When a redirect supports onClick, the patched code replaces the aspect call and
        // handleClick entirely.
        if (PatchProxy.proxy(
                arrayOf<Any>(view),
                this,
                changeQuickRedirect,
                false,
                4442,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A new join point per click, holding this listener as this and target and the view as
        // argument.
        val closureAndJoinPoint: JoinPoint =
            Factory.makeJP(clickJoinPoint, this, this, view)
        // Array order matches handleClick: listener, view, join point.
        val linkClosureAndJoinPoint =
            BlueprintCameraActivitySeventhClickPatch(
                arrayOf(
                    this,
                    view,
                    closureAndJoinPoint
                )
            ).linkClosureAndJoinPoint(69648)
        AspectManager.aspectOf().aroundClick(linkClosureAndJoinPoint)
    }
}
