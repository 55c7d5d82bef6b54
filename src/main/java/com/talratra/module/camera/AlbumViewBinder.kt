/*
 * Binds album media items into a three-column RecyclerView grid, with optional selection. The
 * binder keeps its own list of selected items, matched by path. The choose-view click handler adds
 * items to or removes them from that list and mirrors the state into each item's is_selected flag.
 * Selection controls appear only when maxNum is above zero, and once the list holds maxNum items,
 * taps on unselected items show a toast instead. After each toggle the choose listener gets the
 * new selected count, while taps elsewhere on the row report the adapter position to the album
 * listener.
 */
package com.talratra.module.camera

import com.talratra.module.user.model.AlbumModel
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.base.util.ClipboardHelper
import com.common.base.util.ToastUtils
import com.common.base.view.GImageView
import com.drakeet.multitype.ItemViewBinder

/**
 * 媒体选择列表
 */
class AlbumViewBinder(val context: Context) :
    ItemViewBinder<AlbumModel, AlbumViewBinder.ViewHolder>() {

    /**
     * 当前选择的相册
     */
    private val albums: ArrayList<AlbumModel> = ArrayList()

    /**
     * 相册选择点击
     */
    private var onAlbumItemClick: (position: Int) -> Unit = { position: Int -> }
    fun setAlbumItemClickListener(listener: (position: Int) -> Unit) {
        this.onAlbumItemClick = listener
    }

    /**
     * 选择条目点击
     */
    private var onChooseClick: (albumCount: Int) -> Unit = {}
    fun setChooseClickListener(listener: (albumCount: Int) -> Unit) {
        this.onChooseClick = listener
    }

    fun getAlbums(): ArrayList<AlbumModel> {
        return albums
    }

    fun getOnAlbumItemClick(): (position: Int) -> Unit {
        return onAlbumItemClick
    }

    fun getOnChooseClick(): (albumCount: Int) -> Unit {
        return onChooseClick
    }

    fun setOnAlbumItemClick(listener: (position: Int) -> Unit) {
        onAlbumItemClick = listener
    }

    fun setOnChooseClick(listener: (albumCount: Int) -> Unit) {
        onChooseClick = listener
    }

    /**
     * 判断条目是否处于已选队列中
     */
    private fun isInSelectedAlbums(item: AlbumModel): Boolean {
        // Scans every entry without stopping early and matches by path, so two distinct model
        // objects with the same path count as the same media.
        var flag = false
        @Suppress("LoopToCallChain")
        for (model in albums) {
            if (model.path == item.path) {
                flag = true
            }
        }
        return flag
    }

    /**
     * 选择文件最大数量 达到最大数量时 其余的选项就无法再选了
     */
    private var maxNum = 0

    /**
     * 条目高度
     */
    fun getItemHeight(): Int {
        return itemHeight
    }

    fun getMaxNum(): Int {
        return this.maxNum
    }

    fun setMaxNum(maxNum: Int) {
        this.maxNum = maxNum
    }

    /**
     * Only assigns the limit, as setMaxNum does; already bound rows keep their choose-view
     * visibility until they are bound again.
     */
    fun updateMaxNum(maxNum: Int) {
        this.maxNum = maxNum
    }


    // 三列布局，扣除列间距后的宽度均分
    private val itemHeight: Int = (ClipboardHelper.getScreenSize()[0] - ClipboardHelper.dpToPx(4)) / 3

    override fun onBindViewHolder(holder: ViewHolder, item: AlbumModel) {

        // region 选择条目点击
        if (maxNum > 0) {
            // The selected state is restored from the item's flag because view holders are
            // recycled across different items.
            holder.getChooseView().isSelected = item.is_selected
            holder.getChooseView().visibility = View.VISIBLE
        } else {
            holder.getChooseView().visibility = View.GONE
        }
        holder.getChooseView().setOnClickListener {
            // At the limit, only already selected items may be toggled, so deselecting still
            // works. With maxNum 9 and 9 selected, tapping a tenth item only shows the toast.
            if (getAlbums().size >= getMaxNum() && !isInSelectedAlbums(item)) {
                ToastUtils.show("只能选取${getMaxNum()} 张")
            } else {
                holder.getChooseView().isSelected = !holder.getChooseView().isSelected
                if (holder.getChooseView().isSelected) {
                    item.is_selected = true
                    // The guard keeps a second entry with the same path out of the list.
                    if (!isInSelectedAlbums(item)) getAlbums().add(item)
                } else {
                    item.is_selected = false
                    // Removes by path rather than by identity, so any entry with an equal path
                    // goes too.
                    getAlbums().removeAll { it.path == item.path }
                }
                // Fires only after a toggle, never when the limit toast is shown.
                getOnChooseClick()(getAlbums().size)
            }
        }
        // endregion 选择条目点击

        // region 相册项目
        holder.getAlbumImage().layoutParams.height = itemHeight
        if (!TextUtils.isEmpty(item.uriString)) {
            holder.getAlbumImage().loadImage(Uri.parse(item.uriString))
        }
        holder.itemView.setOnClickListener {
            // The position is read at click time, not at bind time, so it reflects later inserts
            // or removals.
            getOnAlbumItemClick()(holder.adapterPosition)
        }

        // endregion 相册项目
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 媒体缩略图预览
        private val albumImage: GImageView = itemView.findViewById(R.id.iv_album)

        // 选择器
        private val chooseView: TextView = itemView.findViewById(R.id.tv_choose)

        fun getAlbumImage(): GImageView {
            return albumImage
        }

        fun getChooseView(): TextView {
            return chooseView
        }

    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself.
        val view = inflater.inflate(R.layout.camera_item_album, parent, false)
        return ViewHolder(view)
    }
}
