package com.talratra.module.camera

import android.view.View
import app.aspect.AspectManager
import app.patch.camera.PreviewAlbumActivityAPatch
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class CloseClickListener(val activity: PreviewAlbumActivity) : View.OnClickListener {
    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            // Runs once when the class loads, so every click reuses the same static part.
            initJoinPoints()
        }

        private fun initJoinPoints() {
            // When PatchProxy reports the call as supported, the method returns early and
            // joinPoint stays null.
            if (PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 4529, arrayOf<Class<*>?>(), Void.TYPE).isSupported) return
            val factory = Factory("PreviewAlbumActivity.kt", CloseClickListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.camera.PreviewAlbumActivity\$initView\$1", "android.view.View", "it", "", "void"), 47)
        }

        @JvmStatic
        fun closeActivity(listener: CloseClickListener, `view`: View?, joinPoint: JoinPoint) {
            listener.activity.finish()
        }
    }

    override fun onClick(`view`: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(`view`), this, changeQuickRedirect, false, 4528, arrayOf<Class<*>?>(View::class.java), Void.TYPE).isSupported) return
        // Each click builds a fresh join point from the shared static part, with this listener as
        // both this and target, and the view as argument.
        val joinPoint = Factory.makeJP(CloseClickListener.joinPoint, this, this, `view`)
        // The array order is listener, view, join point.
        AspectManager.aspectOf().aroundClick(PreviewAlbumActivityAPatch(arrayOf<Any?>(this, `view`, joinPoint)).linkClosureAndJoinPoint(69648))
    }
}
