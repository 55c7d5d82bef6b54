/*
 * Sets the camera mode to 1 when it is 0 and to 0 otherwise, then refreshes the activity, with the
 * click routed through the click aspect. When the companion loads, it builds a static join-point
 * part once. onClick binds that part to the listener and view, then passes it inside the
 * BlueprintCameraActivityLongClickPatch closure to AspectManager's around-click advice.
 */
package com.talratra.module.camera

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.aspect.AspectManager
import app.patch.camera.BlueprintCameraActivityLongClickPatch
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 点击事件拦截
 */
class ModeToggleClickListener(val activity: BlueprintCameraActivity) : View.OnClickListener {

    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        private fun initJoinPoint() {
            // A patch claiming this initializer returns early and clickJoinPoint is not assigned
            // here.
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, 4428, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("BlueprintCameraActivity.kt", ModeToggleClickListener::class.java)
            clickJoinPoint =
                factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.camera.BlueprintCameraActivity\$initView\$2", "android.view.View", "it", "", "void"), 87)
        }

        /**
         * Click body, run by the woven closure
         */
        @JvmStatic
        fun handleClick(`object`: ModeToggleClickListener, view: View, joinPoint: JoinPoint) {
            val currentMode: Int = BlueprintCameraActivity.getMode(`object`. activity)
            // Any value other than 0 maps to 0: 0 becomes 1, while 1 or an unexpected 3 becomes 0,
            // so the stored mode always ends up 0 or 1.
            BlueprintCameraActivity.setMode(`object`.activity, if (currentMode == 0) 1 else 0)
            // Called after setMode, so it runs with the new mode already stored.
            BlueprintCameraActivity.refreshView(`object`.activity)
        }
    }

    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 4427, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        val linkClosureAndJoinPoint =
            BlueprintCameraActivityLongClickPatch(arrayOf(this, view, Factory.makeJP(clickJoinPoint, this, this, view)))
                .linkClosureAndJoinPoint(69648)
        AspectManager.aspectOf().aroundClick(linkClosureAndJoinPoint)
    }
}
