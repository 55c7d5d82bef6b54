package app.goods.detail.dispatch

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.goods.view.detail.widget.GoodsOnsaleSkuDialogFragment
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Dispatches to the C listener; the state array must hold that listener, the clicked View and the
 * JoinPoint, in that order.
 */
class GoodsOnsaleSkuCInvoker(state: Array<Any?>) : AroundClosure(state) {
  /**
   * The argument and type arrays passed to PatchProxy describe this one-parameter signature.
   */
  override fun run(state: Array<out Any?>): Any? {
    // Robust hotfix hook: an installed patch may take over this call
    val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 6847, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
    if (patchProxyResult.isSupported) {
      return patchProxyResult.result
    }
    // state holds the listener, the clicked view and the join point
    GoodsOnsaleSkuDialogFragment.GoodsOnsaleSkuClickListenerC.onClickBody(this.state[0] as GoodsOnsaleSkuDialogFragment.GoodsOnsaleSkuClickListenerC, this.state[1] as View, this.state[2] as JoinPoint)
    // Always null when no patch takes the call.
    return null
  }
  
  companion object {
    @JvmField
    var changeQuickRedirect:ChangeQuickRedirect? = null
    
  }
}
