/*
 * Shows a centered upgrade prompt with a title, a cancel button and a confirm button, configured
 * through setters before the view is bound. bindView applies the stored title, button texts and
 * hide flag once, while the callbacks and the dismiss flag are read only when a button is tapped.
 * A confirm tap runs the confirm callback and then closes the dialog if dismiss is true. A cancel
 * tap goes through CancelClickListener, whose onClick hands the listener, the view and a join
 * point to AspectManager; its handleClick runs the cancel callback and then closes the dialog.
 */
package com.common.yao.view.widget

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import app.aspect.AspectManager
import app.dialog.patch.UpgradeCenterDialogTask
import android.view.ViewGroup
import android.widget.TextView
import com.common.base.view.widget.dialog.CenterDialog
import com.common.yao.R
import app.base.view.util.DisplayHelper

class UpgradeCenterDialog : CenterDialog() {
    override fun getLayoutId(): Int {
        return R.layout.dialog_upgrade_center
    }
    var title: String? = null
        /**
         * The setter is renamed on the JVM because its default name, setTitle(String), would clash
         * with the setTitle function below.
         */
        @JvmName("assignTitle") set
    private var hideNegativeButton = false
    private var cancelText: String? = null
    var confirmText: String? = null
        /**
         * Renamed for the same reason: the default setter name would clash with
         * setConfirmText(String).
         */
        @JvmName("assignConfirmText") set
    private var onCancel: () -> Unit = {}
    private var onConfirm: () -> Unit = {}

    /** Whether tapping the confirm button also closes the dialog. */
    var dismiss = true

    override fun bindView(view: View) {
        super.bindView(view)

        view.findViewById<TextView>(R.id.tv_title).run {
            text = title
        }
        view.findViewById<TextView>(R.id.tv_cancel).run {
            setOnClickListener(CancelClickListener(this@UpgradeCenterDialog))
        }
        view.findViewById<TextView>(R.id.tv_confirm).run {
            // The confirm callback runs before any dismiss, so it can still use the dialog's
            // state.
            setOnClickListener {
                onConfirm()
                if (dismiss) {
                    dismiss()
                }
            }
        }
        // With cancel gone, the confirm button takes a zero width and 15 dp side margins; it only
        // changes if the layout gives it layout params.
        if (hideNegativeButton) {
            view.findViewById<TextView>(R.id.tv_cancel).run {
                visibility = View.GONE
            }
            view.findViewById<TextView>(R.id.tv_confirm).run {
                val params = layoutParams
                if (params != null) {

                    params.width = 0
                    if (params is ViewGroup.MarginLayoutParams) {
                        params.leftMargin = DisplayHelper.dpToPx(15)
                        params.rightMargin = DisplayHelper.dpToPx(15)
                    }
                }
            }
        }

        // A null or empty text keeps whatever label the layout defines.
        if (cancelText.isNullOrEmpty().not()) {
            view.findViewById<TextView>(R.id.tv_cancel).run {
                text = cancelText
            }
        }
        if (confirmText.isNullOrEmpty().not()) {
            view.findViewById<TextView>(R.id.tv_confirm).run {
                text = confirmText
            }
        }
    }

    fun setHideNegativeButton(isHide: Boolean) {
        this.hideNegativeButton = isHide
    }

    fun setCancelText(text: String) {
        this.cancelText = text
    }

    fun setConfirmText(text: String) {
        this.confirmText = text
    }

    /**
     * Only onCancel is stored, so a cancel tap with no callback just closes the dialog.
     */
    fun setNegativeButton(title: String = "取消", onCancel: () -> Unit = {}) {
        this.onCancel = onCancel
    }

    fun setPositionButton(title: String = "确认", onConfirm: () -> Unit = {}) {
        this.onConfirm = onConfirm
    }

    class CancelClickListener(val dialog: UpgradeCenterDialog) : View.OnClickListener {
        override fun onClick(v: View) = AspectManager.aspectOf().aroundClick(UpgradeCenterDialogTask(arrayOf(this, v, Factory.makeJP(joinPoint, this, this, v))).linkClosureAndJoinPoint(69648))

        companion object {
            // Built once per class and shared by every click on any instance.
            private val joinPoint = onClickPart(CancelClickListener::class.java)

            @JvmStatic
            fun handleClick(listener: CancelClickListener, view: View, jp: JoinPoint?) {
                listener.dialog.onCancel()
                listener.dialog.dismiss()
            }
        }
    }

    /**
     * Replaces any confirm callback set earlier through setPositionButton.
     */
    fun setConfirmListener(listener: () -> Unit) = setPositionButton(onConfirm = listener)

    fun setTitle(title: String) {
        this.title = title
    }
}

/** The static join point of a listener's onClick, as the woven code builds it. */
private fun onClickPart(cls: Class<*>): JoinPoint.StaticPart = Factory("UpgradeCenterDialog.kt", cls).let {
    // Describes execution of onClick(View) returning void on the given class, for use as the
    // shared join point.
    it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", cls.name, "android.view.View", "it", "", "void"), 0)
}
