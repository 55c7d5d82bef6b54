/*
 * Static forwarder, so Java callers reach ToastUtils.show as ToastUtil.show.
 */
package app.common.base.toast

import com.common.base.util.ToastUtils

/** Short toasts, shown as [ToastUtils] shows them. */
object ToastUtil {
    @JvmStatic fun show(msg: CharSequence?) = ToastUtils.show(msg)
}
