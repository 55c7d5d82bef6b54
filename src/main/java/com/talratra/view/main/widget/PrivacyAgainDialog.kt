/*
 * A centered dialog with cancel and confirm buttons, sized to 74% of the screen width, whose
 * actions are callbacks the caller sets before clicks happen. Every public method first calls
 * PatchProxy.proxy with the shared changeQuickRedirect; if the returned object reports
 * isSupported, its result replaces the method's own body. Button clicks are handed to
 * AspectManager.aroundClick, wrapped in a task carrying the listener, the view and a join point.
 * Each listener's companion handleClick holds what the click actually does. Cancel always closes
 * the dialog, while confirm closes it only when autoDismiss is true.
 */
package com.talratra.view.main.widget

import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.aspect.AspectManager
import app.dialog.patch.PrivacyAgainDialogAltTask
import app.dialog.patch.PrivacyAgainDialogTask
import com.common.base.utils.ScreenUtils
import com.common.base.view.widget.dialog.CenterDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.R
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class PrivacyAgainDialog : CenterDialog() {

    /**
     * Both callbacks default to no-ops, so a click before any setter runs still works: cancel just
     * closes and confirm only closes if auto-dismiss is on.
     */
    private var onCancel: () -> Unit = {}

    private var onConfirm: () -> Unit = {}

    /**
     * Read only by the confirm path; cancel dismisses regardless of this flag.
     */
    private var autoDismiss: Boolean = true

    fun setOnCancel(onCancel: () -> Unit) {
        // If the proxy call reports isSupported, the method returns without storing the new
        // callback.
        if (PatchProxy.proxy(arrayOf(onCancel), this, changeQuickRedirect, false, 11209, arrayOf(Function0::class.java), Void.TYPE).isSupported) return
        this.onCancel = onCancel
    }

    /**
     * Returns the proxy's result when it is supported, otherwise the stored callback; the cast is
     * unchecked because the result arrives typed as Any.
     */
    @Suppress("UNCHECKED_CAST")
    fun getOnCancel(): () -> Unit = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11208, arrayOf<Class<*>>(), Function0::class.java).let { if (it.isSupported) it.result as () -> Unit else onCancel }

    fun setOnConfirm(onConfirm: () -> Unit) {
        if (PatchProxy.proxy(arrayOf(onConfirm), this, changeQuickRedirect, false, 11211, arrayOf(Function0::class.java), Void.TYPE).isSupported) return
        this.onConfirm = onConfirm
    }

    @Suppress("UNCHECKED_CAST")
    fun getOnConfirm(): () -> Unit = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11210, arrayOf<Class<*>>(), Function0::class.java).let { if (it.isSupported) it.result as () -> Unit else onConfirm }

    fun setAutoDismiss(autoDismiss: Boolean) {
        // The Boolean is passed to the proxy as a byte, 1 for true and 0 for false, while its
        // declared parameter type stays Boolean.
        if (PatchProxy.proxy(arrayOf<Any>(if (autoDismiss) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 11213, arrayOf(Boolean::class.java), Void.TYPE).isSupported) return
        this.autoDismiss = autoDismiss
    }

    fun getAutoDismiss(): Boolean = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11212, arrayOf<Class<*>>(), Boolean::class.java).let { if (it.isSupported) it.result as Boolean else autoDismiss }

    /**
     * Yields false when the dialog object does not exist yet, not only when it is hidden.
     */
    fun isDialogShowing(): Boolean = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11217, arrayOf<Class<*>>(), Boolean::class.java).let { if (it.isSupported) it.result as Boolean else this.dialog?.isShowing == true }

    /**
     * The width is truncated toward zero, e.g. a 1080-pixel-wide screen gives 1080 × 0.74 = 799.2,
     * so 799.
     */
    override fun getDialogWidth(): Int = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11215, arrayOf<Class<*>>(), Int::class.java).let { if (it.isSupported) it.result as Int else ((ScreenUtils.getScreenSize()[0] * 0.74).toInt()) }

    override fun bindView(v: View) {
        if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 11216, arrayOf(View::class.java), Void.TYPE).isSupported) return
        super.bindView(v)
        v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(CancelClickListener(this))
        v.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(ConfirmClickListener(this))
        // Returning true consumes the back key while the dialog is showing, so back never closes
        // it and only the two buttons can. This is skipped if dialog is still null here.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK && isDialogShowing()
        }
    }

    override fun getLayoutId(): Int = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11214, arrayOf<Class<*>>(), Int::class.java).let { if (it.isSupported) it.result as Int else R.layout.dialog_privacy_again }

    companion object {
        /**
         * One value shared by all instances and nested listeners; it starts null and every proxy
         * call reads it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    class CancelClickListener(private val dialog: PrivacyAgainDialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Each click builds a fresh join point from the class-wide static part, this listener
            // and the clicked view.
            val joinPoint = Factory.makeJP(staticPart, this, this, view)
            AspectManager.aspectOf().aroundClick(PrivacyAgainDialogTask(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            /**
             * Built once per listener class, describing onClick's signature for the join points.
             */
            private val staticPart: JoinPoint.StaticPart = Factory("PrivacyAgainDialog.kt", CancelClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.view.main.widget.PrivacyAgainDialog\$CancelClickListener", "android.view.View", "view", "", "void"), 0)
            }

            @JvmStatic
            fun handleClick(listener: CancelClickListener, view: View?, joinPoint: JoinPoint) {
                // The callback runs before dismiss, so it still sees the dialog open.
                listener.dialog.getOnCancel().invoke()
                listener.dialog.dismiss()
            }
        }
    }

    class ConfirmClickListener(private val dialog: PrivacyAgainDialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            val joinPoint = Factory.makeJP(staticPart, this, this, view)
            AspectManager.aspectOf().aroundClick(PrivacyAgainDialogAltTask(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val staticPart: JoinPoint.StaticPart = Factory("PrivacyAgainDialog.kt", ConfirmClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.view.main.widget.PrivacyAgainDialog\$ConfirmClickListener", "android.view.View", "view", "", "void"), 0)
            }

            /**
             * Confirm runs its callback first; when auto-dismiss is on, closing waits 200 ms and then
             * runs on the main thread, and when it is off the dialog stays open until the caller dismisses it.
             */
            @JvmStatic
            fun handleClick(listener: ConfirmClickListener, view: View?, joinPoint: JoinPoint) {
                // The callback runs immediately, before the 200 ms wait, whatever auto-dismiss is
                // set to.
                listener.dialog.getOnConfirm().invoke()
                if (listener.dialog.getAutoDismiss()) {
                    // 延时200毫秒后关闭弹窗
                    Flowable.timer(200L, TimeUnit.MILLISECONDS).subscribe {
                        // The timer's emission is not on the main thread, so the dismissal is
                        // posted to the main looper.
                        Handler(Looper.getMainLooper()).post {
                            // Skips the dismissal if the dialog was removed during the wait, e.g.
                            // by the caller or a cancel click.
                            if (listener.dialog.isAdded) listener.dialog.dismissAllowingStateLoss()
                        }
                    }
                }
            }
        }
    }
}
