/*
 * Builds a ComfirmCartOrderVB binder whose freight coupon taps open a coupon dialog. The nested
 * listener first stores the tapped coupon id and position on the activity. Then, only when the
 * activity has cart order info, it passes the dialog a bundle. The bundle holds copied coupons
 * filtered to the tapped one plus every unselected one, together with the tapped id.
 */
package com.talratra.module.user.view.order

import android.os.Bundle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.itemviewbinder.ComfirmCartOrderVB
import com.talratra.module.user.model.FreightCouponModel
import com.talratra.module.user.view.widget.OrderFreightCouponDialogFragment

class ConfirmCartOrderVBInitializer(private val activity: OrderPayCartActivity) :
    Function0<ComfirmCartOrderVB> {

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  override fun invoke(): ComfirmCartOrderVB {
    // When a patch is installed for this method, PatchProxy supplies the result and no new binder
    // is built.
    val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 10726,
        arrayOf<Class<*>>(),
        ComfirmCartOrderVB::class.java)
    if (proxy.isSupported) {
      return proxy.result as ComfirmCartOrderVB
    }
    return ComfirmCartOrderVB().apply {
      // The listener keeps the initializer so it can reach the activity when a coupon is tapped.
      setOnFreightCouponClickListener(FreightCouponClickListener(this@ConfirmCartOrderVBInitializer))
    }
  }

  class FreightCouponClickListener(private val initializer: ConfirmCartOrderVBInitializer) : (Int, String) -> Unit {

    companion object {
      @JvmField
      var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(position: Int, freightCouponId: String) {
      if (PatchProxy.proxy(arrayOf<Any?>(position, freightCouponId), this, changeQuickRedirect, false, 10727,
          arrayOf<Class<*>?>(Int::class.javaPrimitiveType, String::class.java), Void.TYPE).isSupported) {
        return
      }
      val activity = initializer.activity
      // Both values are stored on the activity before the order info check, so they stay set even
      // when no dialog opens.
      activity.clickFreightCouponId = freightCouponId
      activity.freightCouponPosition = position
      // A null result ends the handler here, so no dialog is shown.
      val currentOrderInfo = OrderPayCartActivity.getCartOrderInfoOf(activity)
      currentOrderInfo?.apply {
        val dialog = OrderFreightCouponDialogFragment()
        val bundle = Bundle()
        // Each coupon goes through copy() before filtering; when freight_coupon is null, the
        // bundle gets no "model" entry but still gets the id.
        freight_coupon?.map { it.copy() }?.toMutableList()?.let {
          bundle.putSerializable("model", FreightCouponModel(it.mapNotNull { item ->
            if (freightCouponId == item.id || !item.selected) {
              item
            } else {
              null
            }
          }.toMutableList()))
        }
        bundle.putString("freightCouponId", freightCouponId)
        dialog.arguments = bundle
        dialog.show(activity.getSupportFragmentManager())
      }
    }
  }
}
