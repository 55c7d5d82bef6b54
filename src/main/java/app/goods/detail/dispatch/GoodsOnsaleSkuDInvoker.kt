package app.goods.detail.dispatch

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.goods.view.detail.widget.GoodsOnsaleSkuDialogFragment
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Same layout as the C invoker, but index 0 must be the D listener. Passing a C listener fails the
 * cast.
 */
class GoodsOnsaleSkuDInvoker(state: Array<Any?>) : AroundClosure(state) {
  /**
   * Patch hook uses the run argument; dispatch below uses the constructor's array.
   */
  override fun run(state: Array<out Any?>): Any? {
    // Robust hotfix hook: an installed patch may take over this call
    val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 6850, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
    if (patchProxyResult.isSupported) {
      return patchProxyResult.result
    }
    // state holds the listener, the clicked view and the join point
    GoodsOnsaleSkuDialogFragment.GoodsOnsaleSkuClickListenerD.onClickBody(this.state[0] as GoodsOnsaleSkuDialogFragment.GoodsOnsaleSkuClickListenerD, this.state[1] as View, this.state[2] as JoinPoint)
    // Always null unless a patch supplied a result.
    return null
  }
  
  companion object {
    @JvmField
    var changeQuickRedirect:ChangeQuickRedirect? = null
    
  }
}
