/*
 * Binds a wallet card made of a view-all link to orders and one inflated tile per wallet entry in
 * a weighted LinearLayout. onCreateViewHolder inflates the card and ViewHolder caches its two
 * views, then onBindViewHolder clears and refills the tile row on each bind. Each tile gets its
 * own listener holding its entry, while the link shares the singleton listener.
 */
package com.talratra.module.user.itemviewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import user.session.UserSession
import app.login.oneclick.FullSpanAdapter
import app.common.util.isNotNullAndEmpty
import com.talratra.module.user.R
import com.talratra.module.user.model.MineWalletModel

class MyWalletVB:FullSpanAdapter<MineWalletModel,MyWalletVB.ViewHolder>() {
    companion object{
        /**
         * Log key posted by MyOrderClickListener when the view-all link is tapped.
         */
        val _pvOfMyOrder = "app://shop.example/home/myIndex?ypm=myIndex.order"
    }
    override fun onBindViewHolder(holder: ViewHolder, model: MineWalletModel) {
        holder.tvViewAll.setOnClickListener(MyOrderClickListener)
        // Holders are recycled, so without clearing, tiles from an earlier bind would pile up.
        holder.llWallet.removeAllViews()
        if (model.wallet.isNotNullAndEmpty()) {
            val length = model.wallet!!.size
            for ((index, item) in model.wallet!!.withIndex()) {
                val view = LayoutInflater.from(holder.llWallet.context)
                    .inflate(R.layout.user_item_wallet, holder.llWallet, false)
                if (view != null) {
                    view.findViewById<TextView>(R.id.tv_num).run {
                        // Logged-out users see a placeholder instead of the entry's number.
                        this.text = if(UserSession.isLoggedIn()){
                            item.num
                        }else{
                            "--"
                        }
                    }
                    view.findViewById<TextView>(R.id.tv_name).run {
                        this.text = item.text
                    }
                    view.setOnClickListener(WalletItemClickListener(item))
                }
                // Width 0 lets the weights split the row. With three entries the middle tile gets
                // weight 2, giving 25%, 50% and 25%; any other count splits evenly.
                val params = LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    if (length == 3 && index == 1) 2f else 1f
                )
                holder.llWallet.addView(view, params)
            }
        }

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.user_item_mine_wallet, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val tvViewAll: TextView = itemView.findViewById(R.id.tv_view_all)
        public val llWallet:LinearLayout = itemView.findViewById(R.id.ll_wallet)
    }
}
