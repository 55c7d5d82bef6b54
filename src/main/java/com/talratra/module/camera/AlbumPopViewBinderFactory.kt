/*
 * Supplies PopViewBinder instances for the album activity's folder popup. When a folder is picked,
 * each binder re-flags that folder's entries against the album binder's current selections and
 * rebuilds the activity's data list. It then refreshes the adapter, shows the folder name as the
 * title and dismisses the popup.
 */
package com.talratra.module.camera

import com.talratra.module.user.model.AlbumModel
import android.widget.TextView

class AlbumPopViewBinderFactory(private val activity: AlbumActivity) : () -> PopViewBinder {

    override fun invoke(): PopViewBinder {
        return PopViewBinder(activity).apply {
            setOnFolderSelected {
                // Marks entries whose path matches a current selection so picks survive switching
                // folders; flags of entries no longer selected are cleared.
                for (m in it.list) {
                    m.is_selected = false
                    for (selectedMediaM in activity.peekAlbumBinder().getAlbums()) {
                        if (selectedMediaM.path == m.path) {
                            m.is_selected = true
                        }
                    }
                }
                activity.peekDatas().clear()
                // The camera entry is added before the folder's items, so it sits at position 0.
                if (activity.peekShowCamera()) {
                    activity.peekDatas().add(AlbumModel.CameraModel())
                }
                activity.peekDatas().addAll(it.list)
                activity.peekAlbumAdapter().notifyDataSetChanged()

                val tvTitle = activity.findViewById<TextView>(R.id.tv_title)
                tvTitle.text = it.dirName
                activity.peekPopWindow().dismiss()
            }
        }
    }
}
