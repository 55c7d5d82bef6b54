/*
 * Handles the pay button click by routing it through the click aspect. onClick wraps the listener,
 * the view and a join point in PayClickClosure for aroundClick. submitOrder needs a non-empty
 * address, then asks OrderViewModel to submit the cart order with the cart id, address id, coupon
 * id and freight map. The join point static part is built in the companion's init, so it is ready
 * before any click.
 */
package com.talratra.module.user.view.order

import android.text.TextUtils
import android.view.View
import com.app.user.order.aop.closure.PayClickClosure
import app.aspect.AspectManager
import com.common.base.util.ToastUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.view.order.viewmodel.OrderViewModel
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class PayClickListener(val activity: OrderPayCartActivity) : View.OnClickListener {
  override fun onClick(v: View?) {
    if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 10731, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
      return
    }
    // onClickStaticPart comes from the companion init, unless a patch skipped initStaticPart, in
    // which case it stays null.
    val joinPoint = Factory.makeJP(onClickStaticPart, this, this, v)
    // The click aspect decides whether submitOrder runs, via the closure
    AspectManager.aspectOf().aroundClick(PayClickClosure(arrayOf<Any?>(this, v, joinPoint)).linkClosureAndJoinPoint(69648))
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private var onClickStaticPart: JoinPoint.StaticPart? = null

    init {
      initStaticPart()
    }

    @JvmStatic
    fun submitOrder(thiz: PayClickListener, v: View?, jp: JoinPoint) {
      // TextUtils.isEmpty is true for both null and "", so either case shows the address toast and
      // submits nothing.
      if (TextUtils.isEmpty(thiz.activity.addressId)) {
        ToastUtils.showLongToast("请添加收货地址")
        return
      }
      // A coupon_id of "-1" is sent as an empty string; any other value is passed unchanged.
      // cart_id must be non-null here, or the !! throws.
      if (thiz.activity.coupon_id == "-1") {
        (thiz.activity.getViewModel() as OrderViewModel).submitCartOrder(thiz.activity.cart_id!!, thiz.activity.addressId,
            "", thiz.activity.freightMap)
      } else {
        (thiz.activity.getViewModel() as OrderViewModel).submitCartOrder(thiz.activity.cart_id!!, thiz.activity.addressId,
            thiz.activity.coupon_id, thiz.activity.freightMap)
      }
    }

    // Builds the join point description of onClick for the click aspect
    private fun initStaticPart() {
      // When a patch handles this call, the static part is not built here.
      if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 10732, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
        return
      }
      val factory = Factory("OrderPayCartActivity.kt", PayClickListener::class.java)
      // Describes onClick as the execution of a void method taking a View named "it" in the given
      // declaring type.
      onClickStaticPart = factory.makeSJP("method-execution",
          factory.makeMethodSig("11",
              "onClick",
              "com.talratra.module.user.view.order.OrderPayCartActivity\$initView\$4",
              "android.view.View", "it", "", "void"), 150)
    }
  }

}
