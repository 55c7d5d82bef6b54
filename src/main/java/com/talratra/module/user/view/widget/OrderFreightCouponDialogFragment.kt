/*
 * Shows one supplier's freight coupons in a bottom dialog, with the coupon currently in use
 * already selected, and posts the final choice on the freight_coupon_use bus. bindView sets each
 * coupon's selected flag to whether its id equals the "freightCouponId" argument, fills coupons,
 * and binds every row with OrderCouponVB. The confirm click is wrapped with a join point for
 * AspectManager's aroundClick, and handleClick reads the selected flags and dismisses the dialog.
 */
package com.talratra.module.user.view.widget

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.base.view.widget.dialog.BottomDialog
import com.common.yao.model.CouponModel
import com.drakeet.multitype.MultiTypeAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.user.R
import com.talratra.module.user.itemviewbinder.OrderCouponVB
import com.talratra.module.user.model.CouponEventModel
import com.talratra.module.user.model.FreightCouponModel
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import app.aspect.AspectManager
import patch.user.widget.OrderFreightCouponDialogPatch

/** The freight coupons one supplier can use (arguments: "model", a FreightCouponModel, and "freightCouponId", the one in use); confirming posts the choice. */
class OrderFreightCouponDialogFragment : BottomDialog() {
    /**
     * The adapter is handed this same list, so handleClick reads the selected flags on the very
     * objects the rows show.
     */
    private val coupons = mutableListOf<CouponModel>()

    override fun getLayoutId(): Int = R.layout.user_dialog_order_coupon

    override fun bindView(v: View) {
        coupons.clear()
        // Every coupon's selected flag is overwritten from this id, so whatever was selected
        // before is dropped. When no id is passed, inUse is null and a coupon is marked only if
        // its own id is also null.
        val inUse = arguments?.getString("freightCouponId")
        (arguments?.getSerializable("model") as? FreightCouponModel)?.list?.let { list -> list.forEach { it.selected = it.id == inUse }; coupons.addAll(list) }
        v.findViewById<TextView>(R.id.tv_title).text = "运费券"
        v.findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(context)
            // Every freight coupon here can be used, so one binder serves all rows.
            adapter = MultiTypeAdapter(coupons).apply { register(CouponModel::class.java, OrderCouponVB()) }
        }
        v.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(OrderFreightCouponDialogHandler(this))
    }

    /** Posts the chosen coupon (or none) under freight_coupon_use and closes the dialog. */
    class OrderFreightCouponDialogHandler(val dialog: OrderFreightCouponDialogFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            // The join point records this handler, the clicked view and staticPart for the aspect.
            val joinPoint = Factory.makeJP(staticPart, this, this, v)
            AspectManager.aspectOf().aroundClick(OrderFreightCouponDialogPatch(arrayOf(this, v, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val staticPart: JoinPoint.StaticPart = Factory("OrderFreightCouponDialogFragment.kt", OrderFreightCouponDialogHandler::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.user.view.widget.OrderFreightCouponDialogFragment\$bindView\$1", "android.view.View", "it", "", "void"), 40)
            }

            @JvmStatic
            fun handleClick(handler: OrderFreightCouponDialogHandler, v: View, joinPoint: JoinPoint) {
                // The first selected coupon wins. With none selected, the event carries 0, a null
                // id and true.
                val chosen = handler.dialog.coupons.firstOrNull { it.selected }
                LiveEventBus.get("freight_coupon_use", CouponEventModel::class.java)
                    .post(CouponEventModel(chosen?.save_price ?: 0f, chosen?.id, chosen == null))
                // The dialog is dismissed after posting, the same order the goods-coupon dialog
                // uses.
                handler.dialog.dismiss()
            }
        }
    }
}
