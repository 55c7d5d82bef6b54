package app.goods.detail.dispatch

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.goods.view.detail.widget.ServiceDialogFragment
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Dispatches to the service listener; state order is listener, clicked View, JoinPoint, and a
 * mismatch fails the cast.
 */
class ServiceDialogFragmentInvoker(state: Array<Any?>) : AroundClosure(state) {
  override fun run(state: Array<out Any?>): Any? {
    // Robust hotfix hook: an installed patch may take over this call
    val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 7000, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
    // If a patch supports this call, its result replaces the listener body.
    if (patchProxyResult.isSupported) {
      return patchProxyResult.result
    }
    // state holds the listener, the clicked view and the join point
    ServiceDialogFragment.ServiceClickListener.onClickBody(this.state[0] as ServiceDialogFragment.ServiceClickListener, this.state[1] as View, this.state[2] as JoinPoint)
    // Null on every unpatched call.
    return null
  }
  
  companion object {
    @JvmField
    var changeQuickRedirect:ChangeQuickRedirect? = null
    
  }
}
