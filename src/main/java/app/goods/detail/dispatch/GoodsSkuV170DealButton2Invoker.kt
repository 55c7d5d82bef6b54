package app.goods.detail.dispatch

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.goods.view.detail.widget.DealButtonTwoClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Same pattern for the second dealButton class; the cast at index 0 fails for the other numbered
 * classes.
 */
class GoodsSkuV170DealButton2Invoker(state: Array<Any?>) : AroundClosure(state) {
  /**
   * PatchProxy gets the run argument, not this.state.
   */
  override fun run(state: Array<out Any?>): Any? {
    // Robust hotfix hook: an installed patch may take over this call
    val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 6948, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
    if (patchProxyResult.isSupported) {
      return patchProxyResult.result
    }
    // state holds the listener, the clicked view and the join point
    DealButtonTwoClickListener.onClickAdvice(this.state[0] as DealButtonTwoClickListener, this.state[1] as View, this.state[2] as JoinPoint)
    // Null whenever the listener body runs.
    return null
  }
  
  companion object {
    @JvmField
    var changeQuickRedirect:ChangeQuickRedirect? = null
    
  }
}
