/*
 * Shows a centered coupon dialog whose background image, if one is set, loads into iv_bg. Tapping
 * the image runs onConfirm and then dismisses the dialog, while iv_cancel only dismisses it.
 * bindView reads img once, so img must be set before the dialog binds its view. onConfirm is only
 * read at click time, so it can still change until then.
 */
package com.common.yao.view.widget

import android.text.TextUtils
import android.view.View
import com.common.base.util.ClipboardHelper
import com.common.base.view.widget.dialog.CenterDialog
import com.common.yao.R
import kotlinx.android.synthetic.main.dialog_newcomer_coupon.view.*

class NewcomerCouponDialog : CenterDialog() {

    var onConfirm = {}

    // JvmName keeps this method from clashing on the JVM with the setOnConfirm setter that the
    // onConfirm property already generates.
    @JvmName("setOnConfirmAction")
    fun setOnConfirm(onConfirm: () -> Unit) {
        this.onConfirm = onConfirm
    }

    var img: String? = ""

    override fun getLayoutId(): Int = R.layout.dialog_newcomer_coupon

    override fun bindView(v: View) {
        super.bindView(v)
        init(ClipboardHelper.provider.dimensions()[0])
        if (!TextUtils.isEmpty(img)) {
            v.iv_bg.load(img)
        }
        v.iv_bg.setOnClickListener(ConfirmClickListener(this))
        v.iv_cancel.setOnClickListener(CancelClickListener(this))
    }

    class ConfirmClickListener(
        val dialog: NewcomerCouponDialog
    ) : View.OnClickListener {

        override fun onClick(view: View?) {
            dialog.onConfirm()
            dialog.dismiss()
        }
    }

    class CancelClickListener(
        val dialog: NewcomerCouponDialog
    ) : View.OnClickListener {

        override fun onClick(view: View?) {
            dialog.dismiss()
        }
    }
}
