/*
 * Binds the add cell as a square of imageSize pixels and routes its tap to addListener.
 * onBindViewHolder sizes the cell and sets a new OrderCouponClickListener on every bind. onClick
 * does not call the listener itself. It passes itself, the view and a join point built from
 * joinPoint to AspectManager's aroundClick. The companion's handleClick takes the same listener
 * and view, reads the binder back and invokes addListener.
 */
package com.talratra.module.user.itemviewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.aspect.AspectManager
import app.ui.bindactions.SendBlueprintAddOrderCouponABindCall
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.user.R
import com.talratra.module.user.model.SendBluePrintAddModel
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/** The add cell after a blueprint's pictures: a tap calls [addListener]. */
class SendBlueprintAddVB : ItemViewBinder<SendBluePrintAddModel, SendBlueprintAddVB.OrderCouponVH>() {
    /** The cell's width and height in pixels. */
    var imageSize: Int = 0
    /**
     * Starts as a no-op, so a tap does nothing until a caller assigns it. The binder is read at
     * tap time, so reassigning it after binding still takes effect.
     */
    var addListener: () -> Unit = {}

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): OrderCouponVH =
        OrderCouponVH(inflater.inflate(R.layout.user_item_send_blueprint_add, parent, false))

    override fun onBindViewHolder(holder: OrderCouponVH, item: SendBluePrintAddModel) {
        // With imageSize left at 0 the cell is zero pixels wide and high. layoutParams is non-null
        // here because inflating with the parent and attachToRoot false generates them.
        holder.itemView.layoutParams.width = imageSize
        holder.itemView.layoutParams.height = imageSize
        holder.itemView.setOnClickListener(OrderCouponVH.OrderCouponClickListener(this))
    }

    class OrderCouponVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        class OrderCouponClickListener(val binder: SendBlueprintAddVB) : View.OnClickListener {
            companion object {
                private val joinPoint: JoinPoint.StaticPart = Factory("SendBlueprintAddVB.kt", OrderCouponClickListener::class.java).let {
                    it.makeSJP("method-execution", it.makeMethodSig("11", "onClick",
                        "com.talratra.module.user.itemviewbinder.SendBlueprintAddVB\$OrderCouponVH\$bind\$1", "android.view.View", "it", "", "void"), 40)
                }

                @JvmStatic
                fun handleClick(listener: OrderCouponClickListener?, view: View?, joinPoint: JoinPoint?) {
                    // The listener is non-null-asserted, so a null listener throws
                    // NullPointerException instead of being ignored.
                    listener!!.binder.addListener()
                }
            }

            override fun onClick(view: View?) {
                AspectManager.aspectOf().aroundClick(SendBlueprintAddOrderCouponABindCall(arrayOf(this, view, Factory.makeJP(joinPoint, this, this, view))).linkClosureAndJoinPoint(69648))
            }
        }
    }
}
