/*
 * Binds one row per album folder and holds the popup window that the rows are shown in, so the
 * owner can close it. ToolbarHelper builds that window: it reads dismissOnOutside once, on the
 * first build, and then stores the window here. Until then window is null and dismiss does
 * nothing.
 */
package com.talratra.module.camera

import android.app.Activity
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.base.view.GImageView
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.user.model.AlbumModel

/**
 * The rows of the album's folder list: the folder's first picture, name and count. A tap hands the
 * folder to the selection callback. [window] is the popup the list is shown in.
 */
class PopViewBinder(val owner: Activity) : ItemViewBinder<AlbumModel.AlbumFloderModel, PopViewBinder.ViewHolder>() {

    var window: PopupWindow? = null
    var dismissOnOutside = true
    /**
     * One callback serves both setters below, so a tap runs whichever was set last.
     */
    private var onSelected: (AlbumModel.AlbumFloderModel) -> Unit = {}

    fun setOnFolderSelected(listener: (AlbumModel.AlbumFloderModel) -> Unit) {
        onSelected = listener
    }

    fun setOnItemSelected(listener: (AlbumModel.AlbumFloderModel) -> Unit) {
        onSelected = listener
    }

    /**
     * Takes effect only if called before ToolbarHelper first builds the popup.
     */
    fun setCancelable(cancelable: Boolean) {
        dismissOnOutside = cancelable
    }

    fun dismiss() {
        window?.dismiss()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.camera_item_album_folder, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: AlbumModel.AlbumFloderModel) {
        holder.tvName.text = item.dirName
        // The count is the size of the folder's picture list; for example, twelve pictures show
        // "12".
        holder.tvNum.text = item.list.size.toString()
        // An empty folder, or a first picture with a null uri, leaves the cover unloaded.
        item.list.firstOrNull()?.uriString?.let { holder.ivCover.loadImage(Uri.parse(it)) }
        holder.itemView.setOnClickListener { onSelected(item) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCover: GImageView = itemView.findViewById(R.id.iv_cover)
        val tvName: TextView = itemView.findViewById(R.id.tv_folder_name)
        val tvNum: TextView = itemView.findViewById(R.id.tv_folder_num)
    }
}
