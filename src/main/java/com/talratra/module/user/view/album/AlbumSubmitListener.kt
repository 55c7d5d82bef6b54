/*
 * Finishes picking: with at least one selection it posts the chosen paths as a list on the
 * take_album event and closes the activity, otherwise it shows a toast saying no photo is chosen.
 */
package com.talratra.module.user.view.album

import android.view.View
import com.common.base.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * <pre>
 *     desc  : 完成
 * </pre>
 */
class AlbumSubmitListener(private val activity: AlbumActivity) : View.OnClickListener{

    override fun onClick(v: View?) {
        if (activity.albumBinder.albums.size > 0) {
            LiveEventBus.get("take_album", List::class.java)
                    .post(activity.albumBinder.albums.map { it.path })
            activity.finish()
        } else {
            ToastUtils.show("你还没有选择照片")
        }
    }
}
