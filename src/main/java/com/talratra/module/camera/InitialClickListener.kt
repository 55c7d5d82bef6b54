/*
 * Starts a photo capture on click, with the click routed through the click aspect. A static
 * join-point part is built once as the companion loads. onClick binds it to the listener and view,
 * wraps the result in the BlueprintCameraActivityClickPatch closure and passes it to
 * AspectManager's around-click advice.
 */
package com.talratra.module.camera

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.aspect.AspectManager
import app.patch.camera.BlueprintCameraActivityClickPatch
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class InitialClickListener(val activity: BlueprintCameraActivity):View.OnClickListener {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private var clickJoinPoint:JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        private fun initJoinPoint() {
            // A patch claiming this initializer returns early, so clickJoinPoint is not assigned
            // here.
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, 4425, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("BlueprintCameraActivity.kt", InitialClickListener::class.java)
            clickJoinPoint =
                factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.camera.BlueprintCameraActivity\$initView\$1", "android.view.View", "it", "", "void"), 83)
        }

        /**
         * Click body, run by the woven closure
         */
        @JvmStatic
        fun handleClick(`object`: InitialClickListener, view: View, joinPoint: JoinPoint) {
            BlueprintCameraActivity.takePhoto(`object`.activity)
        }
    }
    override fun onClick(view: View) {
        // A patch claiming onClick skips the join point and the aspect call entirely.
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 4424, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        val linkClosureAndJoinPoint =
            BlueprintCameraActivityClickPatch(arrayOf(this, view, Factory.makeJP(clickJoinPoint, this, this, view)))
                .linkClosureAndJoinPoint(69648)
        // The click body runs only if the around advice proceeds through the closure.
        AspectManager.aspectOf().aroundClick(linkClosureAndJoinPoint)
    }
}
