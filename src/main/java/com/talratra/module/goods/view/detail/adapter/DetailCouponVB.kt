/*
 * Renders CouponBean rows for a multitype list. A full bind fills the price, title, range and date
 * texts, picks the symbol or discount view, then styles the claim button from status. A bind with
 * any payload only sets status to 1 and restyles the button. Row clicks pass the adapter position
 * to the constructor's listener.
 */
package com.talratra.module.goods.view.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.yao.view.widget.fonttextview.BoldPriceView
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.CouponBean
import com.drakeet.multitype.ItemViewBinder

class DetailCouponVB( val listener: (Int) -> Unit) : ItemViewBinder<CouponBean, DetailCouponVB.DetailCouponVH>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DetailCouponVH {
        val view =inflater.inflate(R.layout.goods_item_coupon, parent, false)
        return DetailCouponVH(view)
    }
    override fun onBindViewHolder(holder: DetailCouponVH, item: CouponBean)
    {
        holder.bindData(item)
    }

    /**
     * Any non-empty payload, whatever it holds, is treated as a claim. Empty payloads fall through
     * to the library default, which calls the two-argument onBindViewHolder and so does a full
     * bind.
     */
    override fun onBindViewHolder(holder: DetailCouponVH, item: CouponBean, payloads: List<Any>) {
        if(payloads.isEmpty()){
            super.onBindViewHolder(holder, item, payloads)
        }else{
            // Changing the bean itself means a later full rebind of this row still shows it as
            // claimed.
            item.status=1
            holder.updateActionButton(item)
        }
    }


    inner class DetailCouponVH(itemView: View): RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                // -1 is RecyclerView.NO_POSITION, seen when the holder was removed or the layout
                // is pending, so it is no usable index.
                if(adapterPosition!=-1){
                    listener.invoke(adapterPosition)
                }
            }
        }

        fun bindData(bean: CouponBean) {
            itemView.findViewById<BoldPriceView>(R.id.tv_price).text = bean.value
            itemView.findViewById<TextView>(R.id.tv_desc).text = bean.title
            itemView.findViewById<TextView>(R.id.tv_range).text = bean.supply_goods
            // For example, start "A" and end "B" show as "A-B".
            itemView.findViewById<TextView>(R.id.tv_time).text = "${bean.start_date}-${bean.end_date}"
            // is_rate 0 shows the currency symbol. Any other value shows the discount marker
            // instead, while tv_price shows value in both cases.
            if(bean.is_rate==0)
            {
                itemView.findViewById<BoldPriceView>(R.id.tv_price_symbol).visibility= View.VISIBLE
                itemView.findViewById<BoldPriceView>(R.id.tv_discount).visibility=View.GONE
            }else {
                itemView.findViewById<BoldPriceView>(R.id.tv_price_symbol).visibility= View.GONE
                itemView.findViewById<BoldPriceView>(R.id.tv_discount).visibility=View.VISIBLE
            }
            updateActionButton(bean)
        }

        fun updateActionButton(bean: CouponBean)
        {
            // Rows are recycled, so a status other than -1, 0 or 1 leaves tv_get styled as it was
            // for the item bound before.
            when(bean.status)
            {
                //-1 已抢完
                -1-> {
                    itemView.findViewById<TextView>(R.id.tv_get).setBackgroundResource(R.drawable.rect_solid_ff6a45_alpha6_r1)
                    itemView.findViewById<TextView>(R.id.tv_get).setTextColor(itemView.resources.getColor(R.color.color_ff6a45))
                    itemView.findViewById<TextView>(R.id.tv_get).text ="已抢完"
                }
                //0 可领取
                0->{
                    itemView.findViewById<TextView>(R.id.tv_get).setBackgroundResource(R.drawable.rect_solid_ff6a45_r1)
                    itemView.findViewById<TextView>(R.id.tv_get).text="立即领取"
                    itemView.findViewById<TextView>(R.id.tv_get).setTextColor(itemView.resources.getColor(R.color.color_ffffff))
                }
                //1 已领取
                1->
                {
                    itemView.findViewById<TextView>(R.id.tv_get).setBackgroundResource(R.drawable.rect_solid_ff6a45_alpha6_r1)
                    itemView.findViewById<TextView>(R.id.tv_get).setTextColor(itemView.resources.getColor(R.color.color_ff6a45))
                    itemView.findViewById<TextView>(R.id.tv_get).text ="已领取"
                }

            }
        }
    }
}
