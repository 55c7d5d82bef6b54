/*
 * Shows a cart order's coupons in a bottom dialog. bindView puts the usable coupons from the
 * "model" argument into coupons and appends the unusable ones only to the list the adapter gets.
 * The linker picks a binder by position: OrderCouponVB inside coupons, OrderUnCouponVB after it.
 * The confirm click is wrapped with a join point for AspectManager's aroundClick, and handleClick
 * posts the first selected usable coupon on the coupon_use bus and then dismisses the dialog.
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
import com.talratra.module.user.itemviewbinder.OrderUnCouponVB
import com.talratra.module.user.model.CouponEventModel
import com.common.yao.model.ShoppingCartModel
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import app.aspect.AspectManager
import patch.user.widget.OrderCouponDialogPatch

/** The goods coupons of a cart order (arguments: "model", the order's CouponDataModel), the usable ones first; confirming posts the choice. */
class OrderCouponDialogFragment : BottomDialog() {
    /**
     * Holds only the usable coupons. handleClick searches this list, so a coupon from noUse can
     * never be posted.
     */
    private val coupons = mutableListOf<CouponModel>()

    override fun getLayoutId(): Int = R.layout.user_dialog_order_coupon

    override fun bindView(v: View) {
        // Cleared first so that binding again does not add a second copy of the coupons.
        coupons.clear()
        // A missing argument, or one of another type, gives null here, which leaves both lists
        // empty instead of crashing.
        val model = arguments?.getSerializable("model") as? ShoppingCartModel.CouponDataModel
        model?.canUse?.let { coupons.addAll(it) }
        v.findViewById<TextView>(R.id.tv_title).text = "优惠券"
        v.findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(context)
            // the coupons this order can't take follow the usable ones, and can't be chosen
            adapter = MultiTypeAdapter(coupons + model?.noUse.orEmpty()).apply {
                // The position counts in the combined list. With 3 usable coupons, positions 0 to
                // 2 get OrderCouponVB and position 3 onward gets OrderUnCouponVB.
                register(CouponModel::class.java).to(OrderCouponVB(), OrderUnCouponVB()).withLinker { position, _ -> if (position < coupons.size) 0 else 1 }
            }
        }
        v.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(OrderCouponDialogHandler(this))
    }

    /** Posts the chosen coupon (or none) under coupon_use and closes the dialog. */
    class OrderCouponDialogHandler(val dialog: OrderCouponDialogFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            // The join point records this handler, the clicked view and staticPart for the aspect.
            val joinPoint = Factory.makeJP(staticPart, this, this, v)
            AspectManager.aspectOf().aroundClick(OrderCouponDialogPatch(arrayOf(this, v, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val staticPart: JoinPoint.StaticPart = Factory("OrderCouponDialogFragment.kt", OrderCouponDialogHandler::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.user.view.widget.OrderCouponDialogFragment\$bindView\$1", "android.view.View", "it", "", "void"), 40)
            }

            @JvmStatic
            fun handleClick(handler: OrderCouponDialogHandler, v: View, joinPoint: JoinPoint) {
                // Only the first selected coupon counts. With none selected, the event carries 0
                // savings, a null id and true for its third value.
                val chosen = handler.dialog.coupons.firstOrNull { it.selected }
                LiveEventBus.get("coupon_use", CouponEventModel::class.java)
                    .post(CouponEventModel(chosen?.save_price ?: 0f, chosen?.id, chosen == null))
                // The dialog is dismissed only after the event is posted, so observers get the
                // choice no matter how the dialog's teardown goes.
                handler.dialog.dismiss()
            }
        }
    }
}
