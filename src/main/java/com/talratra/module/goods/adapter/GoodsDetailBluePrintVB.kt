/*
 * Shows a goods detail blueprint section as a full-span list item that holds a three-column grid
 * of up to six image URLs and a tv_all text view. Each outer bind resets the inner RecyclerView:
 * it clears its decorations, sets a 3-span grid manager and creates a fresh MultiTypeAdapter with
 * BlueprintImageBinder registered for String items. The inner binder loads each URL with Glide,
 * rounds only the grid's corner cells, and makes every cell a square of brandWidth. The text view
 * and every image cell call the same onBlueprintClick property.
 */
package com.talratra.module.goods.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.common.base.view.GImageView
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.common.yao.view.widget.itemdecoration.GridSpacingItemDecoration
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.GoodsDetailBlueprintModel
import app.common.screen.util.ScreenUtil
import app.login.oneclick.FullSpanAdapter
import app.common.util.dpToPxInt
import app.common.util.isNotNullAndEmpty
class GoodsDetailBluePrintVB : FullSpanAdapter<GoodsDetailBlueprintModel, GoodsDetailBluePrintVB.ViewHolder>() {

    /**
     * The handlers read this property when a click happens, so assigning it after binding still
     * takes effect. The default lambda does nothing.
     */
    var onBlueprintClick = {}

    /**
     * This is computed once per binder instance: the screen width minus 32dp, split into three
     * columns. For example, a 1080px screen at 3x density gives (1080 - 96) / 3 = 328px. Integer
     * division drops any remainder.
     */
    val brandWidth = (ScreenUtil.getScreenSize()[0] - ScreenUtil.dp2px(32)) / 3

    override fun onBindViewHolder(holder: ViewHolder, item: GoodsDetailBlueprintModel) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.goods_item_detail_blueprint, parent, false))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: GoodsDetailBlueprintModel) {
            itemView.findViewById<RecyclerView>(R.id.rv_blueprint)?.run {
                val manager = GridLayoutManager(context, 3)
                // Drop decorations left over from an earlier bind
                val removeLength = itemDecorationCount
                // The count is read before the loop, and index 0 is removed each time because the
                // remaining decorations shift down. Without this, every rebind would stack another
                // spacing decoration.
                for (index in 0 until removeLength) {
                    removeItemDecorationAt(0)
                }
                addItemDecoration(
                    GridSpacingItemDecoration(
                        3,
                        1.dpToPxInt(),
                        false
                    )
                )
                layoutManager = manager
                // A new adapter is built on every bind, so a recycled holder never keeps the
                // previous item's images.
                adapter = (MultiTypeAdapter().apply {
                    register(String::class.java, BlueprintImageBinder())
                    // When imgs is null or empty, items keeps the adapter's default and the grid
                    // shows nothing. take(6) caps the grid at two rows of three.
                    if (item.imgs.isNotNullAndEmpty()) {
                        items = item.imgs!!.take(6)
                    }
                    notifyDataSetChanged()
                })
            }
            itemView.findViewById<TextView>(R.id.tv_all).setOnClickListener {
                onBlueprintClick()
            }
        }
    }

    inner class BlueprintImageBinder :
        ItemViewBinder<String, ItemViewHolder>() {

        override fun onBindViewHolder(holder: ItemViewHolder, item: String) {
            holder.itemView.findViewById<GImageView>(R.id.iv_blueprint)?.run {
                // Round only the outer corners of the 3-column grid
                when (holder.adapterPosition) {
                    // Positions 0 and 2 end the top row, and 3 and 5 end the bottom row, given 3
                    // columns and the six-image cap. With four images, position 3 is rounded
                    // bottom-left and no cell is rounded bottom-right.
                    0 -> {
                        Glide.with(this.context)
                            .load(item)
                            .transform(
                                RoundedCornersTransformation(
                                    2.dpToPxInt(),
                                    0,
                                    RoundedCornersTransformation.CornerType.TOP_LEFT
                                )
                            )
                            .into(this)
                    }
                    2 -> {
                        Glide.with(this.context)
                            .load(item)
                            .transform(
                                RoundedCornersTransformation(
                                    2.dpToPxInt(),
                                    0,
                                    RoundedCornersTransformation.CornerType.TOP_RIGHT
                                )
                            )
                            .into(this)
                    }
                    3 -> {
                        Glide.with(this.context)
                            .load(item)
                            .transform(
                                RoundedCornersTransformation(
                                    2.dpToPxInt(),
                                    0,
                                    RoundedCornersTransformation.CornerType.BOTTOM_LEFT
                                )
                            )
                            .into(this)
                    }
                    5 -> {
                        Glide.with(this.context)
                            .load(item)
                            .transform(
                                RoundedCornersTransformation(
                                    2.dpToPxInt(),
                                    0,
                                    RoundedCornersTransformation.CornerType.BOTTOM_RIGHT
                                )
                            )
                            .into(this)
                    }
                    else -> {
                        // Positions 1 and 4 are inner edge cells. They skip the corner transform
                        // and use the view's own loadImage.
                        this.loadImage(item)
                    }
                }
                // The inflated params are edited in place to make each cell square at the shared
                // brandWidth.
                layoutParams.width = brandWidth
                layoutParams.height = brandWidth
                // Every image calls the same callback with no position or URL, so the handler
                // cannot tell which image was tapped.
                setOnClickListener {
                    onBlueprintClick()
                }
            }
        }

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ItemViewHolder {
            return ItemViewHolder(
                inflater.inflate(
                    R.layout.goods_item_detail_blueprint_item,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * This holder keeps no fields. The binder looks up views with findViewById on each bind.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
