package com.talratra.module.camera

import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.common.base.util.ToastUtils

class ConfirmClickListener(private val activity: AlbumActivity): View.OnClickListener {

    override fun onClick(view: View?) {
        val selectList = AlbumActivity.peekAlbumBinder(activity).albums
        // An empty selection only shows a toast and leaves the activity open.
        if (selectList.size > 0) {
            // Only the uri strings of the selected items are posted under "take_album".
            val data = selectList.map { mode -> mode.uriString }
            LiveEventBus.get("take_album", List::class.java).post(data)
            activity.finish()
        } else {
            ToastUtils.showToast("你还没有选择照片")
        }
    }
}
