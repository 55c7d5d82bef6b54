/*
 * Binds the album's picture cells: each cell's height is a third of the screen width, it shows its
 * picture, and a chosen cell shows its number and a dark cover. The binder also holds the chosen
 * list, the limit from applyChooseNum and three callbacks, which the doOn setters replace. Each
 * cell's two click listeners receive the holder, this binder and the item. isChosen and
 * removeChosen match pictures by uriString alone.
 */
package com.talratra.module.camera

import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.base.util.ClipboardHelper
import com.common.base.view.GImageView
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.user.model.AlbumModel

/**
 * The picture grid of the blueprint album: each cell shows a picture and, once chosen, the order it
 * was chosen in. The chosen pictures are kept in [selectedList] as copies holding uriString and
 * choose_num.
 */
class BlueprintAlbumViewBinder : ItemViewBinder<AlbumModel, BlueprintAlbumViewBinder.ViewHolder>() {

    @JvmField
    val selectedList: ArrayList<AlbumModel> = ArrayList()
    /**
     * Upper bound on chosen pictures; it stays 0 until applyChooseNum sets it.
     */
    var maxCount = 0
    var isFull = false
    var onAlbumItemClick: (position: Int) -> Unit = AlbumItemClickCallback
    var onChooseClick: (selectSize: Int) -> Unit = ChooseClickCallback
    var onNumCancel: (model: AlbumModel) -> Unit = NumCancelCallback

    /**
     * Cell height in pixels, read once when the binder is built: a screen 1080 pixels wide gives
     * 360.
     */
    private val itemSize: Int = ClipboardHelper.getScreenSize().width / 3

    fun applyChooseNum(chooseNum: Int) {
        maxCount = chooseNum
    }

    fun doOnPreview(listener: (position: Int) -> Unit) {
        onAlbumItemClick = listener
    }

    fun doOnSelectCountChange(listener: (selectSize: Int) -> Unit) {
        onChooseClick = listener
    }

    fun doOnUnselect(listener: (model: AlbumModel) -> Unit) {
        onNumCancel = listener
    }

    fun selectedModels(): ArrayList<AlbumModel> = selectedList

    fun getSelectedList(): ArrayList<AlbumModel> = selectedList

    /**
     * Matching is by uriString only, so two models with the same uri count as one picture.
     */
    fun isChosen(model: AlbumModel): Boolean = selectedList.any { it.uriString == model.uriString }

    fun removeChosen(uriString: String?) {
        // Drops every entry with that uri, and does nothing when none matches.
        selectedList.removeAll { it.uriString == uriString }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.camera_item_blueprint_album, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: AlbumModel) {
        holder.itemView.layoutParams.height = itemSize
        // A null or empty uri skips the load.
        if (!TextUtils.isEmpty(item.uriString)) {
            holder.ivAlbum.loadImage(Uri.parse(item.uriString))
        }
        holder.tvChoose.isSelected = item.is_selected
        // The number appears only for a chosen item whose choose_num is positive; a chosen item
        // with 0 gets the selected state but no text.
        holder.tvChoose.text = if (item.is_selected && item.choose_num > 0) item.choose_num.toString() else ""
        holder.viewMantleBlack.visibility = if (item.is_selected) View.VISIBLE else View.GONE
        // Listeners are set again on every bind because holders are reused for other items, so
        // each click must carry the current item.
        holder.tvChoose.setOnClickListener(ChooseClickListener(holder, this, item))
        holder.itemView.setOnClickListener(PositionClickListener(holder, this, item))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivAlbum: GImageView = itemView.findViewById(R.id.iv_album)
        val tvChoose: TextView = itemView.findViewById(R.id.tv_choose)
        val viewMantleBlack: View = itemView.findViewById(R.id.view_mantle_black)
    }
}
