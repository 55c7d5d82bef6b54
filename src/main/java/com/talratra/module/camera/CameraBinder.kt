/*
 * Binds the camera cell of the album grid. Its height is a third of the screen width less 4 dp,
 * and a tap runs the callback given to setCameraClickListener.
 */
package com.talratra.module.camera

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.common.base.util.ClipboardHelper
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.user.model.AlbumModel

/** The first cell of the album grid: a tap takes a new picture. */
class CameraBinder(val activity: Activity) : ItemViewBinder<AlbumModel.CameraModel, CameraBinder.ViewHolder>() {

    /**
     * Does nothing until setCameraClickListener replaces it; the latest listener wins.
     */
    private var onCameraClick: () -> Unit = {}

    fun setCameraClickListener(listener: () -> Unit) {
        onCameraClick = listener
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
            ViewHolder(inflater.inflate(R.layout.camera_item_camera, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: AlbumModel.CameraModel) {
        // For example, a width of 1080 px and a dpToPx(4) of 12 give (1080 - 12) / 3 = 356 px.
        holder.itemView.layoutParams.height = (ClipboardHelper.getScreenSize().width - ClipboardHelper.dpToPx(4)) / 3
        holder.itemView.setOnClickListener { onCameraClick() }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
