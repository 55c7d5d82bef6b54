package com.talratra.module.camera

import android.app.Activity
import android.view.View
import app.aspect.AspectManager
import com.common.base.util.ToastUtils
import app.patch.camera.PreviewAlbumActivityBPatch
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ConfirmClickListener(val activity: PreviewAlbumActivity) : View.OnClickListener {
    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        private var joinPoint: JoinPoint.StaticPart? = null

        init { initJoinPoints() }

        private fun initJoinPoints() {
            // When PatchProxy reports the call as supported, the method returns early and
            // joinPoint stays null.
            if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 4532, arrayOf<Class<*>?>(), Void.TYPE).isSupported) return
            val factory = Factory("PreviewAlbumActivity.kt", ConfirmClickListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.camera.PreviewAlbumActivity\$initView\$2", "android.view.View", "it", "", "void"), 49)
        }

        @JvmStatic
        fun confirmSelection(listener: ConfirmClickListener, `view`: View?, joinPoint: JoinPoint) {
            // Only a non-empty selection finishes the screen with RESULT_OK. An empty one shows a
            // toast and keeps the screen open.
            if (listener.activity.model.selectedList.isNotEmpty()) {
                // The list sent under "take_album" holds each selected item's uriString in
                // selectedList order. For example, two picks give a two-element list.
                LiveEventBus.get("take_album", MutableList::class.java)
                    .post(ArrayList<String?>().apply {
                        listener.activity.model.selectedList.forEach {
                            add(it.uriString)
                        }
                    })
                // The result must be set before finish so the caller receives RESULT_OK.
                listener.activity.setResult(Activity.RESULT_OK)
                listener.activity.finish()
            } else {
                ToastUtils.ToastHelper.show("你还没有选择照片")
            }
        }
    }

    override fun onClick(`view`: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(`view`), this, changeQuickRedirect, false, 4531, arrayOf<Class<*>?>(View::class.java), Void.TYPE).isSupported) return
        val joinPoint = Factory.makeJP(ConfirmClickListener.joinPoint, this, this, `view`)
        AspectManager.aspectOf().aroundClick(PreviewAlbumActivityBPatch(arrayOf<Any?>(this, `view`, joinPoint)).linkClosureAndJoinPoint(69648))
    }
}
