/*
 * Builds a fresh album item binder for an AlbumActivity on each call, copying in the activity's
 * limits and routing item and choose clicks back to the activity.
 */
package com.talratra.module.user.view.album

import com.talratra.module.user.itemviewbinder.AlbumViewBinder
import com.talratra.module.user.model.AlbumModel

/**
 * <pre>
 *     desc  : ViewBinder
 * </pre>
 */
class AlbumBinderProvider(private val activity: AlbumActivity) : () -> AlbumViewBinder {
    override fun invoke(): AlbumViewBinder = AlbumViewBinder(activity).apply {
        setMaxNum(activity.maxNum)
        setMaxChooseNum(activity.maxChooseNum)
        setOnAlbumItemClickListener { position ->
            val any = activity.items[position]
            // Only AlbumModel entries react: single-choose mode picks the item by path, otherwise
            // its selection is toggled by position.
            if (any is AlbumModel) {
                if (activity.isSingleChoose) {
                    activity.selectSingle(any.path)
                } else {
                    activity.toggleSelect(position)
                }
            }
        }
        setOnChooseClickListener {
            activity.chooseItem(it)
        }
    }

}
