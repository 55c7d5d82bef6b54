/*
 * Switches the album grid to a chosen folder. It resets each image's selection state, then copies
 * back the choose_num of any image already in the album binder's selected list, matching by uri
 * string. It then replaces the grid data, shows the folder name as the title and closes the popup.
 */
package com.talratra.module.camera

import com.talratra.module.user.model.AlbumModel
import android.widget.TextView

class PopViewBinderSelector(private val activity: BlueprintAlbumActivity) : (AlbumModel.AlbumFloderModel) -> Unit {
    override fun invoke(albumFloderModel: AlbumModel.AlbumFloderModel) {
        for (albumModel in albumFloderModel.list) {
            albumModel.choose_num = 0
            albumModel.is_selected = false
            for (album in activity.peekAlbumBinder().getSelectedList()) {
                if (album.uriString == albumModel.uriString) {
                    albumModel.choose_num = album.choose_num
                    albumModel.is_selected = true
                }
            }
        }

        activity.datas.clear()
        activity.datas.addAll(albumFloderModel.list)
        activity.albumAdapter.notifyDataSetChanged()
        activity.findViewById<TextView>(R.id.tv_title).apply {
            text = albumFloderModel.dirName
        }
        activity.peekPopViewBinder().dismiss()
    }
}
