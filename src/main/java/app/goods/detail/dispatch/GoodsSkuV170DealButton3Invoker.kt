package app.goods.detail.dispatch

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.goods.view.detail.widget.DealButtonThreeClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * This dispatches to onClickAdvice, not onClickBody; state must be the dealButton$3 instance, the
 * View and the JoinPoint.
 */
class GoodsSkuV170DealButton3Invoker(state: Array<Any?>) : AroundClosure(state) {
  override fun run(state: Array<out Any?>): Any? {
    // Robust hotfix hook: an installed patch may take over this call
    val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 6953, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
    // A supported patch result short-circuits onClickAdvice.
    if (patchProxyResult.isSupported) {
      return patchProxyResult.result
    }
    // state holds the listener, the clicked view and the join point
    DealButtonThreeClickListener.onClickAdvice(this.state[0] as DealButtonThreeClickListener, this.state[1] as View, this.state[2] as JoinPoint)
    // Always null without a patch.
    return null
  }
  
  companion object {
    @JvmField
    var changeQuickRedirect:ChangeQuickRedirect? = null
    
  }
}
