package app.goods.detail.dispatch

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.goods.view.detail.widget.ActDialogFragment
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * State must be listener, View and JoinPoint in that order; a shorter array or another order fails
 * at the casts in run.
 */
class ActDialogFragmentInvoker(state: Array<Any?>) : AroundClosure(state) {
  /**
   * The patch hook gets the run argument, while the unpatched path reads this.state from the
   * constructor.
   */
  override fun run(state: Array<out Any?>): Any? {
    // Robust hotfix hook: an installed patch may take over this call
    val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 6774, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
    // A supported patch result is returned as is, so the coupon listener body never runs for that
    // click.
    if (patchProxyResult.isSupported) {
      return patchProxyResult.result
    }
    // state holds the listener, the clicked view and the join point
    ActDialogFragment.ActOkClickListener.onClickBody(this.state[0] as ActDialogFragment.ActOkClickListener, this.state[1] as View, this.state[2] as JoinPoint)
    // The unpatched path always returns null.
    return null
  }
  
  companion object {
    @JvmField
    var changeQuickRedirect:ChangeQuickRedirect? = null
    
  }
}
