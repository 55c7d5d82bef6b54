package com.common.yao.view.widget

import android.text.TextUtils
import android.view.View
import org.aspectj.lang.JoinPoint
import android.widget.TextView
import com.common.base.view.widget.dialog.BottomDialog
import com.common.yao.R

/**
 * 底部弹窗
 */
class AlertBottomDialog : BottomDialog() {

    private var title: String? = null
    private var leftButton: String? = null
    private var rightButton: String? = null
    /**
     * Defaults to a no-op, so a button whose setter was never called still dismisses the dialog.
     */
    private var onCancel: (() -> Unit) = {}
    private var onConfirm: (() -> Unit) = {}
    override fun getLayoutId(): Int {
        return R.layout.dialog_alert_bottom
    }

    /**
     * 设置title
     */
    fun setTitle(title: String) {
        this.title = title
    }

    /**
     * 取消
     */
    fun setNegativeButton(left: String = "取消", onCancel: (() -> Unit) = {}) {
        leftButton = left
        this.onCancel = onCancel
    }

    /**
     * 确认
     */
    fun setPositionButton(right: String = "确认", onConfirm: (() -> Unit) = {}) {
        rightButton = right
        this.onConfirm = onConfirm
    }

    /**
     * Fields are read only here, so setters must be called before the view is bound; later calls
     * do not update a shown dialog.
     */
    fun setCancelButton(onCancel: () -> Unit) = setNegativeButton(onCancel = onCancel)

    fun setConfirmButton(onConfirm: () -> Unit) = setPositionButton(onConfirm = onConfirm)

    fun setOnConfirmListener(onConfirm: () -> Unit) = setPositionButton(onConfirm = onConfirm)

    override fun bindView(v: View) {
        super.bindView(v)
        v.run {
            findViewById<TextView>(R.id.tv_title).text = this@AlertBottomDialog.title
            // A null or empty label keeps the layout's own button text.
            if (!TextUtils.isEmpty(leftButton)) {
                findViewById<TextView>(R.id.tv_cancel).text = leftButton
            }
            if (!TextUtils.isEmpty(rightButton)) {
                findViewById<TextView>(R.id.tv_confirm).text = rightButton
            }
            findViewById<TextView>(R.id.tv_cancel).setOnClickListener(CancelClickListener(this@AlertBottomDialog))
            findViewById<TextView>(R.id.tv_confirm).setOnClickListener(ConfirmClickListener(this@AlertBottomDialog))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class CancelClickListener(private val dialog: AlertBottomDialog) : View.OnClickListener {

        override fun onClick(it: View) = performCancel(this, it, null)

        companion object {
            @JvmStatic
            fun performCancel(listener: CancelClickListener, view: View, jp: JoinPoint?) {
                // The callback runs before dismiss, and dismiss follows on every click.
                listener.dialog.onCancel.invoke()
                listener.dialog.dismiss()
            }
        }
    }

    class ConfirmClickListener(private val dialog: AlertBottomDialog) : View.OnClickListener {

        override fun onClick(it: View) = performConfirm(this, it, null)

        companion object {
            @JvmStatic
            fun performConfirm(listener: ConfirmClickListener, view: View, jp: JoinPoint?) {
                listener.dialog.onConfirm.invoke()
                listener.dialog.dismiss()
            }
        }
    }
}
