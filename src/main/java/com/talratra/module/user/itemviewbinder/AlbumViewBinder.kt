/*
 * Shows album images as fixed-height grid tiles and tracks a capped multi-selection over them.
 * Binding loads each tile's image, forwards tile taps to onAlbumItemClick, and wires the choose
 * view to keep the item's is_selected flag and the shared albums list in step. After each change
 * it reports the new count through onChooseClick. The choose view shows only after setMaxChooseNum
 * sets a positive limit.
 */
package com.talratra.module.user.itemviewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.common.base.utils.DisplayUtil
import app.common.base.toast.ToastUtil
import com.common.base.view.GImageView
import com.talratra.module.user.R
import com.talratra.module.user.model.AlbumModel

import com.drakeet.multitype.ItemViewBinder

class AlbumViewBinder(val context: Context) : ItemViewBinder<AlbumModel, AlbumViewBinder.ViewHolder>() {
    // Three columns across the screen width, minus 4dp of spacing
    val itemHeight: Int = (DisplayUtil.getScreenSize()[0] - DisplayUtil.dp2px(4)) / 3

    /**
     * Chosen items in pick order, matched by path rather than identity.
     */
    val albums: ArrayList<AlbumModel> = arrayListOf()

    var showCamrea: Boolean = true

    /**
     * Selection limit; zero or less hides the choose view.
     */
    var maxNum = 0

    fun setMaxChooseNum(num: Int) {
        maxNum = num
    }

    var onAlbumItemClick: (position: Int) -> Unit = {}

    fun setOnAlbumItemClickListener(listener: (position: Int) -> Unit) {
        onAlbumItemClick = listener
    }

    var onChooseClick: (count: Int) -> Unit = {}

    fun setOnChooseClickListener(listener: (count: Int) -> Unit) {
        onChooseClick = listener
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.user_item_album, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: AlbumModel) {
        if (maxNum > 0) {
            holder.tv_choose.isSelected = item.is_selected
            holder.tv_choose.visibility = View.VISIBLE
        } else {
            holder.tv_choose.visibility = View.GONE
        }

        holder.tv_choose.setOnClickListener {
            // Blocks a new pick at the limit but still allows deselecting. With maxNum 3 and three
            // chosen, tapping a fourth shows the toast, while tapping one of the three unselects
            // it.
            if (albums.size >= maxNum && !isCurrentSelected(item)) {
                ToastUtil.show("只能选取${maxNum} 张")
                return@setOnClickListener
            }
            // The view's selected state picks the branch, so it relies on binding having synced it
            // with item.is_selected.
            holder.tv_choose.isSelected = !holder.tv_choose.isSelected
            if (holder.tv_choose.isSelected) {
                item.is_selected = true
                if (!isCurrentSelected(item)) albums.add(item)
            } else {
                item.is_selected = false
                // Drops every entry with this path, so no duplicate lingers.
                albums.removeAll { it.path == item.path }
            }
            onChooseClick(albums.size)
        }

        holder.iv_album.layoutParams.height = itemHeight
        holder.iv_album.load(item.path)

        holder.itemView.setOnClickListener {
            // adapterPosition is read at click time, so it reflects later moves.
            onAlbumItemClick(holder.adapterPosition)
        }
    }

    /**
     * Path equality defines membership for the limit check and the add guard.
     */
    private fun isCurrentSelected(item: AlbumModel): Boolean {
        return albums.any { it.path == item.path }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_album = itemView.findViewById<GImageView>(R.id.iv_album)
        val tv_choose = itemView.findViewById<TextView>(R.id.tv_choose)
    }
}
