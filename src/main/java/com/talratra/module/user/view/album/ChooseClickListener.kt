/*
 * Toggles whether the album item shown in the preview screen is chosen. It keeps the tv_choose
 * view's selected state, the item's is_selected flag and the shared selectedList in step, then
 * refreshes the count and posts the list on the "change_album" bus.
 */
package com.talratra.module.user.view.album

import android.view.View
import android.widget.TextView
import com.common.base.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.user.R
import com.talratra.module.user.model.AlbumModel

class ChooseClickListener(private val activity: PreviewAlbumActivity) : View.OnClickListener {
    
    override fun onClick(it: View?) {
        // Refuse another selection once the limit is reached
        if (!activity.findViewById<TextView>(R.id.tv_choose).isSelected &&
            activity.albumListModel.selectedList.size >= activity.albumListModel.maxNum && !activity.canOverrun) {
            // Unselecting stays allowed at the limit, and canOverrun lifts the cap; e.g. maxNum 9
            // with 9 selected blocks a tenth pick.
            ToastUtils.show("只能选取${activity.albumListModel.maxNum} 张")
            return
        } else {
            activity.findViewById<TextView>(R.id.tv_choose).isSelected =
                !activity.findViewById<TextView>(R.id.tv_choose).isSelected
        }
        
        // The view state is read after the toggle, so its new value decides whether this item is
        // added or removed.
        val album = activity.albumListModel.list[activity.currentPosition]
        
        if (activity.findViewById<TextView>(R.id.tv_choose).isSelected) {
            album.is_selected = true
            activity.albumListModel.selectedList.add(album)
        } else {
            album.is_selected = false
            activity.albumListModel.selectedList.remove(album)
        }
        
        activity.updateSelectedCount(activity.albumListModel.selectedList.size)
        
        // Notify observers of the updated selection
        val albumListModel = AlbumModel.AlbumListModel()
        // Only selectedList is set on the posted model.
        albumListModel.selectedList = activity.albumListModel.selectedList
        LiveEventBus.get("change_album", AlbumModel.AlbumListModel::class.java).post(albumListModel)
    }
}
