/*
 * Binds placeholder rows whose view_wait child is sized from waitSize. The inner holder reads the
 * binder's field at bind time, so all rows share one size, which must be set before binding. The
 * model's data is never read.
 */
package com.talratra.module.user.itemviewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talratra.module.user.R
import com.talratra.module.user.model.SendBluePrintWaitModel
import com.drakeet.multitype.ItemViewBinder

class SendBlueprintWaitVB : ItemViewBinder<SendBluePrintWaitModel, SendBlueprintWaitVB.OrderCouponVH>() {

    //宽高
    var waitSize = 0

    override fun onBindViewHolder(
        vh: OrderCouponVH,
        model: SendBluePrintWaitModel
    ) {
        vh.bind(model)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        group: ViewGroup
    ): OrderCouponVH {
        var view = inflater.inflate(
            R.layout.user_item_send_blueprint_wait, group, false
        )

        return OrderCouponVH(view)
    }

    inner class OrderCouponVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(model: SendBluePrintWaitModel) = itemView.let {
            //宽高
            it.findViewById<View>(R.id.view_wait)?.run {
                    // Width and height both take waitSize, so the box is square; with the default
                    // of 0 it has no size. If view_wait is absent, nothing is changed.
                    this.layoutParams.width= waitSize
                    this.layoutParams.height = waitSize
            }
        }

    }

}
