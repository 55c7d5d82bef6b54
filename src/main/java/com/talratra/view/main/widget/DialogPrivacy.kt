/*
 * Shows a centred consent dialog with a title, a content text whose spans can be tapped, and agree
 * and disagree buttons. Callers set content, title, onConfirm and onCancel before the view is
 * bound, because bindView reads them once. Agree runs onConfirm and dismisses at once, disagree
 * runs onCancel and dismisses through a 50 ms timer, and the back key is consumed. Most accessors
 * and overridden methods first ask PatchProxy; when it reports the call as supported, they return
 * its result or return early instead of running their body.
 */
package com.talratra.view.main.widget

import android.content.DialogInterface
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.common.base.view.widget.dialog.CenterDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.R
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import android.os.Handler
import android.os.Looper
import java.util.HashMap
import java.util.concurrent.TimeUnit
import com.common.base.utils.ScreenUtils

class DialogPrivacy : CenterDialog() {

    /**
     * Views looked up by id, with the map created on the first findView. A null result is stored
     * too, but because get returns null for it, the next call searches again.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Pending delayed dismiss from the disagree button; only the latest one is kept.
     */
    private var dismissTimer: Disposable? = null

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * When PatchProxy reports the getter as supported, its result is returned instead of the
     * field; a supported setter leaves the field unchanged.
     */
    var content: SpannableStringBuilder? = null
        get() {
            val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11186, arrayOf(), SpannableStringBuilder::class.java)
            if (proxy.isSupported) {
                return proxy.result as SpannableStringBuilder?
            }
            return field
        }
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 11187, arrayOf<Class<*>>(SpannableStringBuilder::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var title: String? = null
        get() {
            val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11188, arrayOf(), String::class.java)
            if (proxy.isSupported) {
                return proxy.result as String?
            }
            return field
        }
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 11189, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Defaults to a callback whose body only runs the PatchProxy check, so agree just dismisses
     * unless a caller sets this.
     */
    var onConfirm: () -> Unit = DefaultOnConfirm
        set(value) {

            if (PatchProxy.proxy(arrayOf<Function0<Unit>>(value), this, changeQuickRedirect, false, 11194, arrayOf<Class<*>>(Function0::class.java), Void.TYPE).isSupported) {
                return
            }
            value.let { field = it }

        }

    var onCancel: () -> Unit = DefaultOnCancel
        set(value) {

            if (PatchProxy.proxy(arrayOf<Function0<Unit>>(value), this, changeQuickRedirect, false, 11193, arrayOf<Class<*>>(Function0::class.java), Void.TYPE).isSupported) {
                return
            }
            value.let { field = it }

        }

    /**
     * 对话框 是否显示了
     *
     * @return 是否显示
     */

    fun isDialogShowing(): Boolean {

        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11195, arrayOf(), Boolean::class.java)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // False while no dialog has been created.
        return dialog?.isShowing ?: false
    }

    override fun onStart() {

        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11191, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onStart()
        // Width is 78% of the display width, so 1080 px gives 842. Height is the second value of
        // ScreenUtils.getScreenSize() times 3, integer-divided by 5, so 2340 gives 1404. Without
        // an activity the metrics stay zero and the width becomes 0.
        dialog?.run {

            val dm = DisplayMetrics()

            activity?.windowManager?.defaultDisplay?.getMetrics(dm)
            window?.setLayout((dm.widthPixels * 0.78).toInt(), ScreenUtils.getScreenSize()[1] * 3 / 5)
        }
    }


    override fun bindView(view: View) {

        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 11192, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        super.bindView(view)

        // Content and title are applied only when non-empty, otherwise the layout's own text
        // stays. LinkMovementMethod lets clickable spans in content respond to taps.
        if (!TextUtils.isEmpty(content)) {
            view.findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()
            view.findViewById<TextView>(R.id.tv_content).text = content
        }

        if (!TextUtils.isEmpty(title)) {
            view.findViewById<TextView>(R.id.tv_title).text = title
        }

        // onConfirm runs before dismiss, with no delay between them.
        view.findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            onConfirm()
            dismiss()
        }

        view.findViewById<TextView>(R.id.tv_disagree).setOnClickListener {
            onCancel()
            // Dismissal is delayed 50 ms after onCancel, so whatever onCancel starts gets that
            // time before the dialog closes; the timer runs dismiss on the main thread and is
            // disposed when the view is destroyed.
            val mainHandler = Handler(Looper.getMainLooper())
            // Disposing the earlier timer keeps a single pending dismiss when disagree is tapped
            // repeatedly. The scheduler posts each emission to the main looper's handler.
            dismissTimer?.dispose()
            dismissTimer = Flowable.timer(50, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.from { mainHandler.post(it) })
                .subscribe {
                    dismiss()
                }

        }

        // Swallows the back key while the dialog is showing
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            private var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {

                val patchRedirect = PatchProxy.proxy(arrayOf(dialogInterface, keyCode, event), this, changeQuickRedirect, false, 11205, arrayOf<Class<*>>(DialogInterface::class.java, Integer.TYPE, KeyEvent::class.java), Boolean::class.java)
                if (patchRedirect.isSupported) {
                    return patchRedirect.result as Boolean
                }
                // Consumes both the down and up events of the back key while showing; any other
                // key returns false and is handled normally.
                if (keyCode == KeyEvent.KEYCODE_BACK && isDialogShowing()) {
                    return true
                }
                return false
            }
        })
    }

    override fun getLayoutId(): Int {

        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11190, arrayOf(), Int::class.java)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        return R.layout.dialog_policy
    }

    /**
     * Returns the cached view for the id, otherwise searches the fragment's root view. With no
     * root view it returns null without touching the cache.
     */
    override fun findView(i: Int): View? {

        val proxy = PatchProxy.proxy(arrayOf(Integer.valueOf(i)), this, changeQuickRedirect, false, 11196, arrayOf<Class<*>>(Integer.TYPE), View::class.java)
        if (proxy.isSupported) {
            return proxy.result as View?
        }
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cached = viewCache?.get(i)
        if (cached == null) {
            val root = view ?: return null
            cached = root.findViewById(i)
            viewCache?.put(i, cached)
        }
        return cached
    }

    override fun clearViewCache() {

        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11197, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        viewCache?.clear()
    }

    override fun onDestroyView() {
        // The timer is disposed before the view goes away so a pending dismiss cannot fire
        // afterwards. The cache is cleared so a recreated view is searched afresh.
        dismissTimer?.dispose()
        dismissTimer = null
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * No-op default for onConfirm whose body only runs the PatchProxy check; DefaultOnCancel below
     * does the same for onCancel.
     */
    private object DefaultOnConfirm : () -> Unit {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun invoke() {

            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11207, arrayOf(), Void.TYPE).isSupported) {
                return
            }
        }
    }

    private object DefaultOnCancel : () -> Unit {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun invoke() {

            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11206, arrayOf(), Void.TYPE).isSupported) {
                return
            }
        }
    }
}
