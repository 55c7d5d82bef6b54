/*
 * Shows one wallet detail row in a MultiType RecyclerView list: the binder inflates the row
 * layout, and each bind copies the model's title, price and date into the row, shows a state label
 * only when it has text, and makes the whole row open the model's href through LinkRouter.
 */
package com.talratra.module.user.itemviewbinder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.yao.view.widget.fonttextview.BoldPriceView
import com.talratra.module.user.R
import com.talratra.module.user.model.WalletDetailItemModel
import app.guard.LinkRouter
import com.drakeet.multitype.ItemViewBinder

class WalletDetailVB : ItemViewBinder<WalletDetailItemModel, WalletDetailVB.ViewHolder>() {

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(R.layout.user_item_wallet_detail, parent, false)
        )
    }

    /**
     * Runs again whenever a recycled holder receives a new model.
     */
    override fun onBindViewHolder(holder: ViewHolder, model: WalletDetailItemModel) {
        holder.bind(model)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(model: WalletDetailItemModel) {
            with(itemView) {
                findViewById<TextView>(R.id.tv_title).text = model.title
                findViewById<BoldPriceView>(R.id.tv_price).text = model.price
                findViewById<TextView>(R.id.tv_date).text = model.date
                // Both branches set visibility because a reused row may still show an earlier
                // model's state; null and "" both hide it.
                if (!TextUtils.isEmpty(model.state)) {
                    findViewById<TextView>(R.id.tv_state).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_state).text = model.state
                } else {
                    findViewById<TextView>(R.id.tv_state).visibility = View.GONE
                }
                // A new listener is set on every bind, so a reused row opens the current model's
                // href.
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(it: android.view.View) {
                        LinkRouter.openLink(model.href)
                    }
                })
            }
        }
    }
}
