/*
 * Shows a centered dialog with a title, a cancel button and a confirm button. The setters store
 * the title, the button texts, the cancel-button visibility and the bottom padding, and bindView
 * applies them once when the layout is bound, so every setter must run before that. Clicks on the
 * two buttons go to nested listener classes that hold the dialog and hand each click, with an
 * AspectJ join point, to AspectManager.aroundClick. Their handleClick methods run the stored
 * callback and then dismiss. Most methods and accessors first ask Robust's PatchProxy whether an
 * installed changeQuickRedirect takes over the call, and if so they return its result instead of
 * running their own body.
 */
package com.common.yao.view.widget

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.common.base.view.widget.dialog.CenterDialog
import com.common.yao.R
import com.meituan.robust.PatchProxy
import app.aspect.AspectManager
import app.dialog.patch.AlertCenterDialogTask
import app.dialog.patch.AlertCenterDialogAltTask
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class AlertCenterDialog : CenterDialog() {

    private var title: String? = null

    private var hideNegativeButton = false

    private var cancelText: String? = null

    private var confirmText: String? = null

    /**
     * Extra bottom padding passed to setPadding in bindView; 0 keeps the layout's own padding.
     */
    var bottomPadding: Int = 0
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2146, arrayOf<Class<*>>(), Int::class.java)
            if (result.isSupported) {
                return result.result as Int
            }
            return field
        }
        set(defaultValue) {
            if (PatchProxy.proxy(arrayOf<Any>(defaultValue), this, changeQuickRedirect, false, 2147, arrayOf<Class<*>>(Int::class.java), Void.TYPE).isSupported) {
                return
            }
            field = defaultValue
        }

    /**
     * Affects only the confirm button: when false, confirm runs onConfirm but leaves the dialog
     * open, while cancel always dismisses.
     */
    var dismiss = true
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2148, arrayOf<Class<*>>(), Boolean::class.java)
            if (result.isSupported) {
                return result.result as Boolean
            }
            return field
        }
        set(defaultValue) {
            // The Boolean argument goes to PatchProxy as a Byte, 1 for true and 0 for false, with
            // Boolean::class.java in the signature array.
            if (PatchProxy.proxy(arrayOf<Any>((if (defaultValue) 1 else 0).toByte()), this, changeQuickRedirect, false, 2149, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) {
                return
            }
            field = defaultValue
        }

    /**
     * While this stays null, no accessor or method here is redirected and each body runs normally.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }


    override fun getLayoutId(): Int {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2150, arrayOf<Class<*>>(), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        return R.layout.dialog_alert_bottom
    }

    /**
     * Both callbacks default to no-ops, so a click made before setNegativeButton or
     * setPositionButton is called only dismisses.
     */
    private var onCancel: () -> Unit = {}
    private var onConfirm: () -> Unit = {}

    override fun bindView(v: View) {
        if (PatchProxy.proxy(arrayOf<Any>(v), this, changeQuickRedirect, false, 2151, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        super.bindView(v)
        // setPadding replaces all four sides, so a value of 48 leaves cl_center with padding 0, 0,
        // 0, 48 and drops any left, top or right padding the layout set.
        if (bottomPadding != 0) {
            v.findViewById<ConstraintLayout>(R.id.cl_center).setPadding(0, 0, 0, bottomPadding)
        }
        // If setTitle was never called, title is null and tv_title shows empty text.
        v.findViewById<TextView>(R.id.tv_title).text = title
        v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(CancelClickListener(this@AlertCenterDialog))
        v.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(ConfirmClickListener(this@AlertCenterDialog))
        // GONE takes the cancel view out of the layout; its listener stays attached but cannot be
        // tapped.
        if (hideNegativeButton) {
            v.findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
        }
        // Null or empty texts keep the label the layout already defines.
        if (!TextUtils.isEmpty(cancelText)) {
            v.findViewById<TextView>(R.id.tv_cancel).text = cancelText
        }
        if (!TextUtils.isEmpty(confirmText)) {
            v.findViewById<TextView>(R.id.tv_confirm).text = confirmText
        }

    }

    fun setHideCancelButton(isHide: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>((if (isHide) 1 else 0).toByte()), this, changeQuickRedirect, false, 2155, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) {
            return
        }
        this.hideNegativeButton = isHide
    }

    fun setCancelText(text: String) {
        if (PatchProxy.proxy(arrayOf<Any>(text), this, changeQuickRedirect, false, 2156, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        cancelText = text
    }

    fun setConfirmText(text: String) {
        if (PatchProxy.proxy(arrayOf<Any>(text), this, changeQuickRedirect, false, 2157, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        confirmText = text
    }

    fun setNegativeButton(title: String = "取消", onCancel: () -> Unit = {}) {
        if (PatchProxy.proxy(arrayOf<Any>(title, onCancel), this, changeQuickRedirect, false, 2153, arrayOf<Class<*>>(String::class.java, Function0::class.java), Void.TYPE).isSupported) {
            return
        }
        // Stores the callback that a cancel click runs before the dialog dismisses.
        this.onCancel = onCancel
    }

    fun setPositionButton(title: String = "确认", onConfirm: () -> Unit = {}) {
        if (PatchProxy.proxy(arrayOf<Any>(title, onConfirm), this, changeQuickRedirect, false, 2154, arrayOf<Class<*>>(String::class.java, Function0::class.java), Void.TYPE).isSupported) {
            return
        }
        // Stores the callback that a confirm click runs; whether the dialog then closes depends on
        // dismiss.
        this.onConfirm = onConfirm
    }


    fun setTitle(title: String) {
        if (PatchProxy.proxy(arrayOf<Any>(title), this, changeQuickRedirect, false, 2152, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        this.title = title
    }

    /**
     * Keeps a reference to the dialog so the static handleClick can reach its private callback and
     * dismiss it.
     */
    class CancelClickListener(val dialog: AlertCenterDialog) : View.OnClickListener {

        companion object {
            @JvmField
            var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null


            // AJC generated aspect code
            private var joinPoint: JoinPoint.StaticPart? = null

            /**
             * Builds the static join point once, when the companion is initialized, before any
             * onClick uses it.
             */
            init {
                initJoinPoint()
            }

            private fun initJoinPoint() {
                if (PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 2161, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                val factory = Factory("AlertCenterDialog.kt", CancelClickListener::class.java)
                // Describes the execution of an onClick method that takes one View named it and
                // returns void; every click shares this static part.
                joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.common.yao.view.widget.AlertCenterDialog\$bindView\$\$inlined\$run\$lambda\$1", "android.view.View", "it", "", "void"), 31)
            }

            @JvmStatic
            fun handleClick(listener: CancelClickListener, view: View, jp: JoinPoint) {
                // The callback runs first, so if it throws, dismiss is never reached and the
                // dialog stays open.
                listener.dialog.onCancel.invoke()
                listener.dialog.dismiss()
            }

        }

        override fun onClick(it: View) {
            if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 2160, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                return
            }
            // Packs the listener, the view and a per-click join point made from the static part
            // into the task's array, in the same order as handleClick's three parameters.
            AspectManager.aspectOf().aroundClick(AlertCenterDialogTask(arrayOf<Any?>(this, it, Factory.makeJP(joinPoint, this, this, it))).linkClosureAndJoinPoint(69648))
        }
    }

    class ConfirmClickListener(val dialog: AlertCenterDialog) : View.OnClickListener {
        companion object {
            @JvmField
            var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

            // AJC generated aspect code
            private var joinPoint: JoinPoint.StaticPart? = null

            init {
                initJoinPoint()
            }

            private fun initJoinPoint() {
                if (PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 2164, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                val factory = Factory("AlertCenterDialog.kt", ConfirmClickListener::class.java)
                joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.common.yao.view.widget.AlertCenterDialog\$bindView\$\$inlined\$run\$lambda\$2", "android.view.View", "it", "", "void"), 35)
            }

            @JvmStatic
            fun handleClick(listener: ConfirmClickListener, view: View, jp: JoinPoint) {
                listener.dialog.onConfirm.invoke()
                // Unlike cancel, confirm dismisses only while the dismiss flag is true.
                if (listener.dialog.dismiss) {
                    listener.dialog.dismiss()
                }
            }
        }

        override fun onClick(it: View) {
            if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 2163, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                return
            }
            // Takes the same path as the cancel listener, but uses AlertCenterDialogAltTask and
            // this class's own join point.
            AspectManager.aspectOf().aroundClick(AlertCenterDialogAltTask(arrayOf<Any?>(this, it, Factory.makeJP(joinPoint, this, this, it))).linkClosureAndJoinPoint(69648))
        }
    }

}
