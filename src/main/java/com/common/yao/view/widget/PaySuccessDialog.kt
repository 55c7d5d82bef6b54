package com.common.yao.view.widget

import android.view.View
import android.widget.TextView
import com.common.base.view.widget.dialog.CenterDialog
import com.common.yao.R
import org.aspectj.lang.JoinPoint

/** Tells that the order was paid; either button closes it. */
class PaySuccessDialog : CenterDialog() {
    override fun getLayoutId(): Int = R.layout.dialog_common_price

    override fun bindView(v: View) {
        super.bindView(v)
        v.findViewById<TextView>(R.id.tv_title).text = "支付成功"
        v.findViewById<View>(R.id.tv_cancel).setOnClickListener(CancelClickListener(this))
        v.findViewById<View>(R.id.tv_confirm).setOnClickListener(ConfirmClickListener(this))
    }

    class CancelClickListener(val dialog: PaySuccessDialog) : View.OnClickListener {
        override fun onClick(v: View) = handleClick(this, v, null)

        companion object {
            @JvmStatic
            fun handleClick(listener: CancelClickListener, view: View, jp: JoinPoint?) = listener.dialog.dismiss()
        }
    }

    class ConfirmClickListener(val dialog: PaySuccessDialog) : View.OnClickListener {
        override fun onClick(v: View) = handleClick(this, v, null)

        companion object {
            @JvmStatic
            fun handleClick(listener: ConfirmClickListener, view: View, jp: JoinPoint?) = listener.dialog.dismiss()
        }
    }
}
