/*
 * Resets the camera activity on click, with the click routed through the click aspect. When the
 * companion loads, it builds one AspectJ static join-point part. onClick binds it to this listener
 * and the view, wraps it in the BlueprintCameraActivityFifthClickPatch closure and gives that to
 * AspectManager's around-click advice. Both the initializer and onClick first offer the call to
 * PatchProxy.
 */
package com.talratra.module.camera

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.aspect.AspectManager
import app.patch.camera.BlueprintCameraActivityFifthClickPatch
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Holds the activity that the click body passes to BlueprintCameraActivity.reset.
 */
class ResetClickListener (val activity: BlueprintCameraActivity) : View.OnClickListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Built once per class load and reused by every click.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        /**
         * Class static initializer
         */
        init {
            initJoinPoint()
        }

        private fun initJoinPoint() {
            // If a patch claims this initializer, clickJoinPoint is left unassigned here.
            if (PatchProxy.proxy(
                    arrayOfNulls<Any>(0),
                    null,
                    changeQuickRedirect,
                    true,
                    4437,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // The Factory tags its join points with the given file name and this class.
            val factory: Factory = Factory(
                "BlueprintCameraActivity.kt",
                ResetClickListener::class.java
            )
            clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.talratra.module.camera.BlueprintCameraActivity\$initView\$5",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                110
            )
        }

        /**
         * Click body, run by the woven closure
         */
        @JvmStatic
        fun handleClick(`object`: ResetClickListener, view: View, joinPoint: JoinPoint) {
            BlueprintCameraActivity.reset(`object`.activity)
        }
    }

    override fun onClick(view: View) {
        // When a patch claims onClick, neither the join point nor the advice call happens.
        if (PatchProxy.proxy(
                arrayOf<Any>(view),
                this,
                changeQuickRedirect,
                false,
                4436,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val closureAndJoinPoint: JoinPoint =
            Factory.makeJP(clickJoinPoint, this, this, view)
        val linkClosureAndJoinPoint =
            BlueprintCameraActivityFifthClickPatch(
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
