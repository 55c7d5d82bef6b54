/*
 * Binds coupon items in a multitype RecyclerView list and lets the user pick at most one of them.
 * Each holder is an inner class, so its click handler reads and writes the binder's selectIndex
 * and reaches the binder's adapter and items. A tap updates the selected flags on the models and
 * refreshes the list. The refresh rebinds each row through bindData, which draws the row from its
 * model.
 */
package com.talratra.module.user.itemviewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.common.yao.model.CouponModel
import com.common.yao.view.widget.fonttextview.BoldPriceView
import com.talratra.module.user.R

import com.drakeet.multitype.ItemViewBinder

class OrderCouponVB:ItemViewBinder<CouponModel,OrderCouponVB.OrderCouponVH>() {

    /**
     * Adapter position of the chosen coupon, or -1 when none is chosen.
     */
    private var selectIndex=-1

    fun getSelectIndex(): Int {
        return selectIndex
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): OrderCouponVH {
        val view=inflater.inflate(R.layout.user_item_coupon_order,parent,false)
        return OrderCouponVH(view)
    }

    override fun onBindViewHolder(holder: OrderCouponVH, item: CouponModel) {
        holder.bindData(item)
    }

    fun setSelectIndex(index:Int){
        selectIndex=index
    }

    /**
     * When payloads are present, the first one must be a Boolean. It only sets the model's
     * selected flag and leaves the row's views unchanged.
     */
    override fun onBindViewHolder(holder: OrderCouponVH, item: CouponModel, payloads: List<Any>) {
        if (payloads.isEmpty()){
            super.onBindViewHolder(holder, item, payloads)
        }else{
            item.selected=(payloads[0] as Boolean)
        }
    }

    inner class OrderCouponVH(itemView: View):RecyclerView.ViewHolder(itemView){


        init {
            // Tapping the already selected coupon clears the selection
            itemView.setOnClickListener {
                // adapterPosition is -1 while the holder has no current position, and indexing
                // adapterItems with it would throw.
                if (adapterPosition==-1)return@setOnClickListener
                if (getSelectIndex()!=adapterPosition){

                    setSelectIndex(adapterPosition)
                    // Clearing every coupon first keeps the choice single. For example, tapping
                    // position 2 after position 0 leaves only position 2 selected.
                    this@OrderCouponVB.adapterItems.forEach {
                        if (it is CouponModel){
                            it.selected=false
                        }
                    }
                    val item=this@OrderCouponVB.adapterItems[adapterPosition]

                    if (item is CouponModel){
                        item.selected=true
                        // Redraws every row so that both the old choice and the new choice show
                        // their current state.
                        this@OrderCouponVB.adapter.notifyDataSetChanged()
                    }
                }else{
                    setSelectIndex(-1)

                    val item=this@OrderCouponVB.adapterItems[adapterPosition]
                    if (item is CouponModel){
                        item.selected=false
                        this@OrderCouponVB.adapter.notifyDataSetChanged()
                    }
                }
            }
        }

        fun bindData(item: CouponModel){
            itemView.apply {
                this.findViewById<ImageView>(R.id.coupon_iv_choose).isSelected = item.selected
                this.findViewById<TextView>(R.id.tv_desc).text = item.title
                this.findViewById<BoldPriceView>(R.id.tv_price).text = item.value
                this.findViewById<TextView>(R.id.tv_range).text = item.supply_goods
                this.findViewById<TextView>(R.id.tv_time).text =item.start_date+"-"+item.end_date

                // An is_rate() of 0 shows the currency symbol with the price, and any other value
                // shows the discount view instead.
                if (item.is_rate() == 0){
                    this.findViewById<BoldPriceView>(R.id.tv_price_symbol).visibility = View.VISIBLE
                    this.findViewById<BoldPriceView>(R.id.tv_discount).visibility = View.GONE
                }else{
                    this.findViewById<BoldPriceView>(R.id.tv_price_symbol).visibility = View.GONE
                    this.findViewById<BoldPriceView>(R.id.tv_discount).visibility = View.VISIBLE
                }
            }
        }

    }
}
