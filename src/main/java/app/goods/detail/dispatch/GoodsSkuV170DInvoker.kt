package app.goods.detail.dispatch

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.goods.view.detail.widget.DismissClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Unlike the other invokers, this dispatches to dismissOnClick rather than onClickBody; state is
 * listener, View, JoinPoint.
 */
class GoodsSkuV170DInvoker(state: Array<Any?>) : AroundClosure(state) {
  override fun run(state: Array<out Any?>): Any? {
    // Robust hotfix hook: an installed patch may take over this call
    val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 6934, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
    // If a patch reports support, dismissOnClick is skipped and the patch's result is returned.
    if (patchProxyResult.isSupported) {
      return patchProxyResult.result
    }
    // state holds the listener, the clicked view and the join point
    DismissClickListener.dismissOnClick(this.state[0] as DismissClickListener, this.state[1] as View, this.state[2] as JoinPoint)
    // Unpatched path always yields null.
    return null
  }
  
  companion object {
    @JvmField
    var changeQuickRedirect:ChangeQuickRedirect? = null
    
  }
}
