/*
 * Finishes the activity the listener holds, but routes the click through the click aspect instead
 * of calling finish directly. When the companion loads, it builds two AspectJ static join-point
 * parts once: one describes a PreviewAlbumActivity click and the other a BlueprintCameraActivity
 * click. onClick picks a part by the activity's runtime type. It wraps the listener, view and join
 * point in the matching patch closure and hands that to AspectManager's around-click advice. The
 * static setup and onClick both first offer the call to PatchProxy, so an installed hot patch can
 * take it over.
 */
package com.talratra.module.camera

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.aspect.AspectManager
import app.patch.camera.BlueprintCameraActivityThirdClickPatch
import app.patch.camera.PreviewAlbumActivityAPatch
import com.common.yao.view.base.YaoActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Closes the camera activity or the album preview ([activity] is either), with the click still
 * passing through the click aspect.
 */
class CloseClickListener<T : YaoActivity<*>>(val activity: T) : View.OnClickListener {


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Static part for the non-preview path, assigned in initJoinPoint.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        /**
         * Static part for the PreviewAlbumActivity path, assigned in initJoinPoints.
         */
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
            initJoinPoints()
        }

        private fun initJoinPoints() {
            // When an installed patch claims this initializer, it returns early and joinPoint is
            // not assigned here.
            if (PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 4529, arrayOf<Class<*>?>(), Void.TYPE).isSupported) return
            val factory = Factory("PreviewAlbumActivity.kt", CloseClickListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.camera.PreviewAlbumActivity\$initView\$1", "android.view.View", "it", "", "void"), 47)
        }

        @JvmStatic
        fun closeActivity(listener: CloseClickListener<PreviewAlbumActivity>, `view`: View?, joinPoint: JoinPoint) {
            // Only finishes the held activity; view and joinPoint play no part.
            listener.activity.finish()
        }

        private fun initJoinPoint() {
            if (PatchProxy.proxy(
                    arrayOfNulls<Any>(0),
                    null,
                    changeQuickRedirect,
                    true,
                    4431,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            val factory: Factory = Factory(
                "BlueprintCameraActivity.kt",
                CloseClickListener::class.java
            )
            clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.talratra.module.camera.BlueprintCameraActivity\$initView\$3",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                95
            )
        }

        /**
         * Click body, run by the woven closure
         */
        @JvmStatic
        fun handleClick(`object`: CloseClickListener<BlueprintCameraActivity>, view: View, joinPoint: JoinPoint) {
            // Same effect as closeActivity, typed for a listener holding a
            // BlueprintCameraActivity.
            `object`.activity.finish()
        }
    }

    override fun onClick(view: View) {
        // The path is chosen by runtime type, so any activity that is not a PreviewAlbumActivity
        // falls through to the second path, not just a BlueprintCameraActivity.
        if (activity is PreviewAlbumActivity) {
            if (PatchProxy.proxy(arrayOf<Any?>(`view`), this, changeQuickRedirect, false, 4528, arrayOf<Class<*>?>(View::class.java), Void.TYPE).isSupported) return
            // makeJP binds the static part to this listener as both this and target, with the
            // clicked view as its argument.
            val joinPoint = Factory.makeJP(CloseClickListener.joinPoint, this, this, `view`)
            // The click body runs only if the around advice proceeds through the closure, and the
            // return keeps a preview click from also entering the second path.
            AspectManager.aspectOf().aroundClick(PreviewAlbumActivityAPatch(arrayOf<Any?>(this, `view`, joinPoint)).linkClosureAndJoinPoint(69648))
            return
        }
        if (PatchProxy.proxy(
                arrayOf<Any>(view),
                this,
                changeQuickRedirect,
                false,
                4430,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val closureAndJoinPoint: JoinPoint =
            Factory.makeJP(clickJoinPoint, this, this, view)
        val linkClosureAndJoinPoint =
            BlueprintCameraActivityThirdClickPatch(
                arrayOf(
                    this,
                    view,
                    closureAndJoinPoint
                )
            ).linkClosureAndJoinPoint(69648)
        // Same hand-off as the preview path, through the BlueprintCameraActivityThirdClickPatch
        // closure.
        AspectManager.aspectOf().aroundClick(linkClosureAndJoinPoint)
    }

}
