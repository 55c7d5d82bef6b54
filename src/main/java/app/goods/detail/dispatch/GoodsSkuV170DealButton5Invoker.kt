package app.goods.detail.dispatch

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.goods.view.detail.widget.DealButton5ClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Like dealButton$3, this calls onClickAdvice; index 0 must be the dealButton$5 instance or the
 * cast throws.
 */
class GoodsSkuV170DealButton5Invoker(state: Array<Any?>) : AroundClosure(state) {
  override fun run(state: Array<out Any?>): Any? {
    // Robust hotfix hook: an installed patch may take over this call
    val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 6961, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
    // When a patch handles the call, onClickAdvice is never reached.
    if (patchProxyResult.isSupported) {
      return patchProxyResult.result
    }
    // state holds the listener, the clicked view and the join point
    DealButton5ClickListener.onClickAdvice(this.state[0] as DealButton5ClickListener, this.state[1] as View, this.state[2] as JoinPoint)
    // Always null unless patched.
    return null
  }
  
  companion object {
    @JvmField
    var changeQuickRedirect:ChangeQuickRedirect? = null
    
  }
}
