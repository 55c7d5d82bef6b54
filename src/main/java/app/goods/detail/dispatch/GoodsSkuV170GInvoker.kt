package app.goods.detail.dispatch

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.goods.view.detail.widget.GoodsSkuDialogFragmentV170
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * Dispatches to onClickAdvice on the G listener; state order is listener, clicked View, JoinPoint.
 */
class GoodsSkuV170GInvoker(state: Array<Any?>) : AroundClosure(state) {
  /**
   * The patch receives the run argument while dispatch uses the constructor's array.
   */
  override fun run(state: Array<out Any?>): Any? {
    // Robust hotfix hook: an installed patch may take over this call
    val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 6956, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
    if (patchProxyResult.isSupported) {
      return patchProxyResult.result
    }
    // state holds the listener, the clicked view and the join point
    GoodsSkuDialogFragmentV170.GoodsSkuV170GClickListener.onClickAdvice(this.state[0] as GoodsSkuDialogFragmentV170.GoodsSkuV170GClickListener, this.state[1] as View, this.state[2] as JoinPoint)
    // Null on the unpatched path.
    return null
  }
  
  companion object {
    @JvmField
    var changeQuickRedirect:ChangeQuickRedirect? = null
    
  }
}
