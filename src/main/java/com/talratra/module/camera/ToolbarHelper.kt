/*
 * Shows the folder rows bound by the given PopViewBinder in a full-width popup anchored below a
 * toolbar. The adapter exists from the start, so folders can be set before the popup exists. The
 * window is built on the first showBelow and handed to the binder, and only then can dismiss close
 * it.
 */
package com.talratra.module.camera

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.talratra.module.user.model.AlbumModel

/** The album's folder list, a popup that drops down below the toolbar. */
class ToolbarHelper(private val binder: PopViewBinder) {

    val adapter = MultiTypeAdapter().apply { register(AlbumModel.AlbumFloderModel::class.java, binder) }

    private val window: PopupWindow by lazy {
        // Inflated with no parent, because the popup window becomes its container.
        val recycler = LayoutInflater.from(binder.owner).inflate(R.layout.camera_pop_album_folder, null) as RecyclerView
        recycler.layoutManager = LinearLayoutManager(binder.owner)
        recycler.adapter = adapter
        PopupWindow(recycler, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
            // Both flags copy the binder's dismissOnOutside at build time; later changes don't
            // reach this window.
            it.isFocusable = binder.dismissOnOutside
            it.isOutsideTouchable = binder.dismissOnOutside
            binder.window = it
        }
    }

    fun setFolders(folders: List<AlbumModel.AlbumFloderModel>) {
        // Replaces the whole list and redraws every row.
        adapter.items = folders
        adapter.notifyDataSetChanged()
    }

    fun showBelow(toolbar: Toolbar) {
        window.showAsDropDown(toolbar)
    }

    fun dismiss() = binder.dismiss()
}
