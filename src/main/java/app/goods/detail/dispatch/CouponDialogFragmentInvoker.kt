package app.goods.detail.dispatch

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.goods.view.detail.widget.CouponDialogFragment
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class CouponDialogFragmentInvoker(state: Array<Any?>) : AroundClosure(state) {
  override fun run(state: Array<out Any?>): Any? {
    // Robust hotfix hook: an installed patch may take over this call
    val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 6783, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
    if (patchProxyResult.isSupported) {
      return patchProxyResult.result
    }
    // state holds the listener, the clicked view and the join point
    CouponDialogFragment.CouponClickListener.onClickBody(this.state[0] as CouponDialogFragment.CouponClickListener, this.state[1] as View, this.state[2] as JoinPoint)
    return null
  }
  
  companion object {
    @JvmField
    var changeQuickRedirect:ChangeQuickRedirect? = null
    
  }
}
