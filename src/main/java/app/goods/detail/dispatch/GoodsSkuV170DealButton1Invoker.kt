package app.goods.detail.dispatch

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.goods.view.detail.widget.DealButtonOneClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Backticks let Kotlin name a class whose name contains $. State index 0 must be an instance of
 * that exact class.
 */
class GoodsSkuV170DealButton1Invoker(state: Array<Any?>) : AroundClosure(state) {
  override fun run(state: Array<out Any?>): Any? {
    // Robust hotfix hook: an installed patch may take over this call
    val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 6943, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
    // A supported patch replaces the call, and the listener body does not run.
    if (patchProxyResult.isSupported) {
      return patchProxyResult.result
    }
    // state holds the listener, the clicked view and the join point
    DealButtonOneClickListener.onClickAdvice(this.state[0] as DealButtonOneClickListener, this.state[1] as View, this.state[2] as JoinPoint)
    // Returns null on every unpatched call.
    return null
  }
  
  companion object {
    @JvmField
    var changeQuickRedirect:ChangeQuickRedirect? = null
    
  }
}
