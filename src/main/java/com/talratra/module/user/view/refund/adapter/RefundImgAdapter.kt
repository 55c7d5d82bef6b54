/*
 * Shows refund images in a RecyclerView, followed by an add cell while fewer than six images are
 * held. mDatas backs every view: items whose isImg() is false render as the add cell, and the
 * others load their path through Glide. replaceItems and removeItem keep the add cell and mIsAdd
 * in step, and each change ends in notifyDataSetChanged. Clicks reach listener as (true, position)
 * for an image and (false, position) for the add cell.
 */
package com.talratra.module.user.view.refund.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget
import com.talratra.module.user.R
import com.talratra.module.user.model.RefundItemModel

class RefundImgAdapter(val listener: (Boolean, Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val TYPE_IMG = 0
        const val TYPE_ADD_IMG = 1
    }

    var mDatas: MutableList<RefundItemModel> = mutableListOf()
    /**
     * True while mDatas ends with the add cell; removeItem reads it to decide whether to append
     * one.
     */
    private var mIsAdd = true

    fun addItem(data: RefundItemModel) {
        mDatas.add(data)
        notifyDataSetChanged()
    }

    fun replaceItems(datas: MutableList<RefundItemModel>) {
        mDatas.clear()
        // Below six items an empty entry is appended that serves as the "add" cell
        if (datas.size < 6) {
            mIsAdd = true
            // The caller's own list gains the entry, so with four images both it and mDatas hold
            // five items.
            datas.add(RefundItemModel("", false))
        } else {
            mIsAdd = false
        }
        mDatas.addAll(datas)
        notifyDataSetChanged()
    }

    fun removeItem(position: Int) {
        mDatas.removeAt(position)
        // A full list of six has no add cell, so removing one leaves five images and then appends
        // the add cell.
        if (!mIsAdd) {
            mDatas.add(RefundItemModel("", false))
            mIsAdd = true
        }
        notifyDataSetChanged()
    }

    /**
     * Drops the add cell so only real images are returned.
     */
    fun getImageItems(): MutableList<RefundItemModel> = mDatas.filter { it.isImg() }.toMutableList()

    override fun getItemCount(): Int = mDatas.size

    override fun getItemViewType(position: Int): Int = if (mDatas[position].isImg()) {
        TYPE_IMG
    } else {
        TYPE_ADD_IMG
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RefundImgViewHolder) {
            holder.loadImage(mDatas[position])
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        TYPE_IMG -> RefundImgViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.user_item_refund_img, parent, false)
        )
        else -> RefundImgLastViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.user_item_refund_img_photo, parent, false)
        )
    }

    inner class RefundImgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // -1 is RecyclerView's NO_POSITION, seen while the holder is being removed or not
                // yet laid out, so the click is ignored then.
                if (adapterPosition != -1) {
                    listener(true, adapterPosition)
                }
            }
        }

        fun loadImage(model: RefundItemModel): ViewTarget<ImageView, Drawable> =
            Glide.with(itemView.context)
                .load(mDatas[adapterPosition].path)
                .into(itemView.findViewById<ImageView>(R.id.user_iv_img))
    }

    inner class RefundImgLastViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                if (adapterPosition != -1) {
                    listener(false, adapterPosition)
                }
            }
        }
    }
}
