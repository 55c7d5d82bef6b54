/*
 * Shows refund reason codes in a RecyclerView, with each row displaying the item's text and
 * marking its check view selected from the isSelect flag. Items only arrive through addItems, and
 * tapping a row hands that row's model to the listener passed at construction. The adapter never
 * changes selection itself, so the caller must update isSelect and rebind.
 */
package com.talratra.module.user.view.refund.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talratra.module.user.R
import com.talratra.module.user.model.RefundCodeModel

class RefundReasonAdapter(val listener: (item: RefundCodeModel) -> Unit) : RecyclerView.Adapter<RefundReasonAdapter.RefundReasonVH>() {

    val mDatas: MutableList<RefundCodeModel> = mutableListOf()

    /**
     * Appends rather than replaces, so passing the same list twice shows duplicate rows.
     */
    fun addItems(lists: List<RefundCodeModel>) {
        mDatas.addAll(lists)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RefundReasonVH {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.user_item_refund_reason, parent, false)
        return RefundReasonVH(itemView)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: RefundReasonVH, position: Int) {
        holder.bind(mDatas[position])
    }

    inner class RefundReasonVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // Set once per holder; the position is read at click time, so a recycled holder
            // reports the item currently bound to it.
            itemView.setOnClickListener(ItemClickListener())
        }

        fun bind(data: RefundCodeModel) {
            val title = itemView.findViewById<TextView>(R.id.user_tv_title)
            title.text = data.text
            val chk = itemView.findViewById<TextView>(R.id.user_tv_chk)
            // A change to isSelect is only shown after this row is rebound.
            chk.isSelected = data.isSelect
        }

        inner class ItemClickListener : View.OnClickListener {
            override fun onClick(v: View?) {
                // NO_POSITION appears while the row is being removed or awaiting layout, and
                // indexing mDatas with it would throw.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    listener(mDatas[adapterPosition])
                }
            }
        }
    }
}
