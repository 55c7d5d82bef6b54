/*
 * Shows a centered privacy-consent dialog whose body text and title are read from public fields
 * when the view is bound, and whose agree and disagree buttons dismiss it and then run a
 * caller-supplied callback. Neither button acts in its own onClick: each wraps the listener, the
 * clicked view and an AspectJ join point in a task and hands it to AspectManager.aroundClick. The
 * static helpers dismissAndConfirm and dismissAndCancel perform the dismissal followed by the
 * callback.
 */
package com.common.yao.view.widget

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import app.aspect.AspectManager
import app.dialog.patch.DialogPrivacyAltTask
import app.dialog.patch.DialogPrivacyTask
import android.widget.TextView
import com.common.base.utils.ScreenUtils
import com.common.base.view.widget.dialog.CenterDialog
import com.common.yao.R

/**
 * isWelCome only picks the agree button's label.
 */
class DialogPrivacy(private val isWelCome: Boolean = false) : CenterDialog() {

    /**
     * Must be set before bindView runs; a null or empty value leaves the layout's own text in
     * place.
     */
    var content: SpannableStringBuilder? = null
    var title: String? = null
    /**
     * Both callbacks default to no-ops, so a click before the setters are called only dismisses.
     */
    private var onConfirm: () -> Unit = {}
    private var onCancel: () -> Unit = {}

    override fun getLayoutId(): Int {
        return R.layout.dialog_policy
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // If activity is null, dm keeps its default zero width.
            val dm = DisplayMetrics()
            activity?.run {
                windowManager?.defaultDisplay?.getMetrics(dm)
            }

            // For a 1080 px wide display with a 2340 px screen height, the window becomes 842 by
            // 1404 px.
            val window = dialog.window
            if (window != null) {
                // 78% of the display width, 3/5 of the screen height
                window.setLayout((dm.widthPixels * 0.78).toInt(), ScreenUtils.getScreenSize()[1] * 3 / 5)
            }
        }
    }

    override fun bindView(v: View) {
        super.bindView(v)
        if (!TextUtils.isEmpty(content)) {
            // The link movement method lets clickable spans inside content react to taps.
            v.findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()
            v.findViewById<TextView>(R.id.tv_content).text = content
        }

        if (!TextUtils.isEmpty(title)) {
            v.findViewById<TextView>(R.id.tv_title).text = title
        }

        v.findViewById<TextView>(R.id.tv_agree).text = if (isWelCome) "同意" else "同意并继续"

        v.findViewById<TextView>(R.id.tv_agree).setOnClickListener(AgreeClickListener(this))

        v.findViewById<TextView>(R.id.tv_disagree).setOnClickListener(DisagreeClickListener(this))

        // Consume the back key while the dialog is showing
        dialog?.run {
            // Returning true consumes the key; once the dialog is not showing, back falls through
            // to default handling.
            setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK && isDialogShowing()
            }
        }
    }

    fun isDialogShowing(): Boolean {
        return dialog != null && dialog!!.isShowing
    }

    fun isWelcome(): Boolean {
        return isWelCome
    }

    fun setOnCancelListener(onCancel: () -> Unit) {
        this.onCancel = onCancel
    }

    fun setOnConfirmListener(onConfirm: () -> Unit) {
        this.onConfirm = onConfirm
    }

    class AgreeClickListener constructor(private val dialog: DialogPrivacy) : View.OnClickListener {
        /**
         * The task array carries this listener, the view and a join point made from the shared
         * static part.
         */
        override fun onClick(it: View) = AspectManager.aspectOf().aroundClick(DialogPrivacyTask(arrayOf(this, it, Factory.makeJP(joinPoint, this, this, it))).linkClosureAndJoinPoint(69648))

        companion object {
            // Built once per listener class and reused for every click.
            private val joinPoint = onClickPart(AgreeClickListener::class.java)

            @JvmStatic
            fun dismissAndConfirm(listener: AgreeClickListener, view: View, jp: JoinPoint?) {
                // The dialog is dismissed before the callback runs, so the callback may show other
                // UI.
                listener.dialog.dismiss()
                listener.dialog.onConfirm.invoke()
            }
        }
    }

    class DisagreeClickListener constructor(private val dialog: DialogPrivacy) : View.OnClickListener {
        override fun onClick(it: View) = AspectManager.aspectOf().aroundClick(DialogPrivacyAltTask(arrayOf(this, it, Factory.makeJP(joinPoint, this, this, it))).linkClosureAndJoinPoint(69648))

        companion object {
            private val joinPoint = onClickPart(DisagreeClickListener::class.java)

            @JvmStatic
            fun dismissAndCancel(listener: DisagreeClickListener, view: View, jp: JoinPoint?) {
                listener.dialog.dismiss()
                listener.dialog.onCancel.invoke()
            }
        }
    }

}

/** The static join point of a listener's onClick, as the woven code builds it. */
private fun onClickPart(cls: Class<*>): JoinPoint.StaticPart = Factory("DialogPrivacy.kt", cls).let {
    it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", cls.name, "android.view.View", "it", "", "void"), 0)
}
