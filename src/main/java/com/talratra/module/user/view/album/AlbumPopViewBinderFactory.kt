package com.talratra.module.user.view.album

import android.widget.TextView
import com.talratra.module.user.R
import com.talratra.module.user.itemviewbinder.PopViewBinder
import com.talratra.module.user.model.AlbumModel

internal class AlbumPopViewBinderFactory(private val activity: AlbumActivity) :
    () -> PopViewBinder {
    override fun invoke(): PopViewBinder {
        val viewBinder = PopViewBinder(activity)
        viewBinder.setOnFolderSelected {
            // Marks a model selected when its path matches any item already in the selector, so
            // picks made in other folders stay checked after switching; other flags are cleared.
            for (imageModel: AlbumModel in it.list) {
                imageModel.is_selected = false
                for (selectedModel: AlbumModel in activity.selector.selectedItems) {
                    if (selectedModel.path == imageModel.path) imageModel.is_selected = true
                }
            }
            activity.items.clear()
            // The camera entry goes first, ahead of the folder's images, and only when showCamera
            // is set.
            if (activity.showCamera) {
                activity.items.add(AlbumModel.CameraModel())
            }
            activity.items.addAll(it.list)
            activity.adapter.notifyDataSetChanged()
            val tv_title = activity.findViewById<TextView>(R.id.tv_title)
            tv_title.text = it.dirName
            // The popup closes only after the list and title are refreshed.
            activity.folderPopup.dismiss()
        }
        return viewBinder;
    }

}
