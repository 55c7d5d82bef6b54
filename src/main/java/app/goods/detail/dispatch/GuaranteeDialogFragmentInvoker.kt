package app.goods.detail.dispatch

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.goods.view.detail.widget.GuaranteeDialogFragment
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Expects the KeFu listener, the clicked View and the JoinPoint, in that order; other contents
 * fail at the casts.
 */
class GuaranteeDialogFragmentInvoker(state: Array<Any?>) : AroundClosure(state) {
  override fun run(state: Array<out Any?>): Any? {
    // Robust hotfix hook: an installed patch may take over this call
    val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 6975, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
    // A supported patch result is returned directly, skipping the listener body.
    if (patchProxyResult.isSupported) {
      return patchProxyResult.result
    }
    // state holds the listener, the clicked view and the join point
    GuaranteeDialogFragment.KeFuClickListener.onClickBody(this.state[0] as GuaranteeDialogFragment.KeFuClickListener, this.state[1] as View, this.state[2] as JoinPoint)
    // The unpatched path always returns null.
    return null
  }
  
  companion object {
    @JvmField
    var changeQuickRedirect:ChangeQuickRedirect? = null
    
  }
}
