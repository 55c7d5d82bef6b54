/*
 * Handles taps on the select toggle in PreviewAlbumActivity's preview, reading and changing the
 * activity's model.selectedList for the item at currentPosition. onClick does no selection work
 * itself: after a Robust PatchProxy check, it builds an AspectJ join point and passes listener,
 * view and join point to AspectManager's aroundClick through a PreviewAlbumActivityClickPatch
 * closure. The static toggleSelection takes those same three values and holds the selection logic.
 * It updates the tv_choose state and the confirm text, then posts the list on the "change_album"
 * LiveEventBus channel.
 */
package com.talratra.module.camera

import com.talratra.module.user.model.AlbumModel
import android.view.View
import android.widget.TextView
import app.aspect.AspectManager
import com.common.base.util.ToastUtils
import app.patch.camera.PreviewAlbumActivityClickPatch
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ToggleSelectClickListener(val activity: PreviewAlbumActivity) : View.OnClickListener {
    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        /**
         * Static part of the onClick execution join point, built once so each click only creates
         * its dynamic join point.
         */
        private var joinPoint: JoinPoint.StaticPart? = null

        /**
         * Runs when the companion loads, so joinPoint is set before any onClick reads it.
         */
        init { initJoinPoints() }

        private fun initJoinPoints() {
            if (PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 4535, arrayOf<Class<*>?>(), Void.TYPE).isSupported) return
            val factory = Factory("PreviewAlbumActivity.kt", ToggleSelectClickListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.camera.PreviewAlbumActivity\$initView\$3", "android.view.View", "it", "", "void"), 59)
        }

        @JvmStatic
        fun toggleSelection(listener: ToggleSelectClickListener, `view`: View?, joinPoint: JoinPoint) {
            // With maxNum 9 and 9 items chosen, selecting a new item shows a toast and returns,
            // but unselecting the current item still goes through.
            if (listener.activity.model.selectedList.size >= listener.activity.model.maxNum
                && !listener.activity.isCurrentSelected()) {
                ToastUtils.ToastHelper.show("只能选取" + listener.activity.model.maxNum + " 张")
                return
            }
            // The view state is flipped first, and the branch below reads the new state to decide
            // between adding and removing.
            listener.activity.findViewById<TextView>(R.id.tv_choose).isSelected = !listener.activity.findViewById<TextView>(R.id.tv_choose).isSelected
            val model = listener.activity.model.list[listener.activity.currentPosition]
            if (listener.activity.findViewById<TextView>(R.id.tv_choose).isSelected) {
                model.is_selected = true
                listener.activity.model.selectedList.add(model)
            } else {
                model.is_selected = false
                listener.activity.model.selectedList.remove(model)
            }
            // Receives the list size after the change, for example 3 after adding a third item.
            listener.activity.updateConfirmText(listener.activity.model.selectedList.size)
            //发送选择改变通知
            LiveEventBus.get("change_album", AlbumModel.AlbumListModel::class.java)
                .post(AlbumModel.AlbumListModel().apply {
                    selectedList = listener.activity.model.selectedList
                })
        }
    }

    override fun onClick(`view`: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(`view`), this, changeQuickRedirect, false, 4534, arrayOf<Class<*>?>(View::class.java), Void.TYPE).isSupported) return
        // Uses this listener as both this and target, and the clicked view as the only argument.
        val joinPoint = Factory.makeJP(ToggleSelectClickListener.joinPoint, this, this, `view`)
        // The closure packs listener, view and join point for the aroundClick advice.
        AspectManager.aspectOf().aroundClick(PreviewAlbumActivityClickPatch(arrayOf<Any?>(this, `view`, joinPoint)).linkClosureAndJoinPoint(69648))
    }
}
