package app.goods.detail.dispatch

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.goods.view.detail.widget.PurchaseNotesDialogFragment
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * State must hold three elements in listener, View, JoinPoint order. A shorter array throws on
 * indexing before any cast.
 */
class PurchaseNotesDialogFragmentInvoker(state: Array<Any?>) : AroundClosure(state) {
  /**
   * The proxy call sees the run argument; dispatch reads this.state set at construction.
   */
  override fun run(state: Array<out Any?>): Any? {
    // Robust hotfix hook: an installed patch may take over this call
    val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 6986, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
    if (patchProxyResult.isSupported) {
      return patchProxyResult.result
    }
    // state holds the listener, the clicked view and the join point
    PurchaseNotesDialogFragment.PurchaseNotesClickListener.onClickBody(this.state[0] as PurchaseNotesDialogFragment.PurchaseNotesClickListener, this.state[1] as View, this.state[2] as JoinPoint)
    // Always null when the body runs.
    return null
  }
  
  companion object {
    @JvmField
    var changeQuickRedirect:ChangeQuickRedirect? = null
    
  }
}
