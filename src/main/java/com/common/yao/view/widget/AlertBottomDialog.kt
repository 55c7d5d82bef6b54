/*
 * Shows a bottom dialog with a title and two buttons. Setters store the labels and click
 * callbacks, and bindView applies them to the layout. Each button gets a listener that passes the
 * click to AspectManager's aroundClick, inside a task built from the listener, the view and an
 * AspectJ join point. The companion perform methods run the stored callback and then dismiss the
 * dialog. Setters must be called before bindView, because the fields are read only once, there.
 */
package com.common.yao.view.widget

import android.text.TextUtils
import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import app.aspect.AspectManager
import app.dialog.patch.AlertBottomDialogAltTask
import app.dialog.patch.AlertBottomDialogTask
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
     * Callbacks default to no-ops, so invoking them needs no null check.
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
     * Passes only the callback, so the label falls back to the default: calling
     * setNegativeButton("No") and then setCancelButton { } leaves the label as "取消".
     */
    fun setCancelButton(onCancel: () -> Unit) = setNegativeButton(onCancel = onCancel)

    fun setConfirmButton(onConfirm: () -> Unit) = setPositionButton(onConfirm = onConfirm)

    fun setOnConfirmListener(onConfirm: () -> Unit) = setPositionButton(onConfirm = onConfirm)

    override fun bindView(v: View) {
        super.bindView(v)
        v.run {
            findViewById<TextView>(R.id.tv_title).text = this@AlertBottomDialog.title
            // A null or empty label keeps whatever text the layout defines for the button.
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

        /**
         * The task's array holds the listener, the clicked view and a join point made for each
         * click from the shared static part, with the listener as both this and target.
         */
        override fun onClick(it: View) = AspectManager.aspectOf().aroundClick(AlertBottomDialogTask(arrayOf(this, it, Factory.makeJP(joinPoint, this, this, it))).linkClosureAndJoinPoint(69648))

        companion object {
            // Built once per listener class and reused by every click.
            private val joinPoint = onClickPart(CancelClickListener::class.java)

            @JvmStatic
            fun performCancel(listener: CancelClickListener, view: View, jp: JoinPoint?) {
                // Runs the stored callback, then closes the dialog whether or not a callback was
                // set.
                listener.dialog.onCancel.invoke()
                listener.dialog.dismiss()
            }
        }
    }

    class ConfirmClickListener(private val dialog: AlertBottomDialog) : View.OnClickListener {

        override fun onClick(it: View) = AspectManager.aspectOf().aroundClick(AlertBottomDialogAltTask(arrayOf(this, it, Factory.makeJP(joinPoint, this, this, it))).linkClosureAndJoinPoint(69648))

        companion object {
            private val joinPoint = onClickPart(ConfirmClickListener::class.java)

            @JvmStatic
            fun performConfirm(listener: ConfirmClickListener, view: View, jp: JoinPoint?) {
                // Same order as the cancel path: callback first, then dismiss.
                listener.dialog.onConfirm.invoke()
                listener.dialog.dismiss()
            }
        }
    }
}

/** The static join point of a listener's onClick, as the woven code builds it. */
private fun onClickPart(cls: Class<*>): JoinPoint.StaticPart = Factory("AlertBottomDialog.kt", cls).let {
    // Describes the execution of a void onClick(View) method declared in cls, with its parameter
    // named it, for use in the join points made on each click.
    it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", cls.name, "android.view.View", "it", "", "void"), 0)
}
