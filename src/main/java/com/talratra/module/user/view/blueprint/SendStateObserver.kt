/*
 * Starts a blueprint send whenever the observed value changes. It hides the error panels, shows
 * loading, locks the comment field and hides the keyboard. It then splits the activity's image
 * list into remote http(s) URLs and local Uris. The local Uris go through SendRequestMapper on the
 * schedulers from SchedulerTransformers, and the subscription is added to the activity's
 * disposables. SendSuccessConsumer receives the remote URLs, and one of SendFailureConsumer or
 * SendFinishAction unlocks the comment field again.
 */
package com.talratra.module.user.view.blueprint

import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.common.base.rx.SchedulerTransformers
import com.common.base.util.ToastUtils
import com.common.base.utils.hideKeyboard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.R
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * The changed value o is never read, so every emission starts a new send.
 */
class SendStateObserver(val activity: SendBlueprintActivity) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        // When PatchProxy reports the call as supported, the whole body is skipped.
        if (PatchProxy.proxy(arrayOf(o), this, changeQuickRedirect, false, 9683, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        (activity.findCachedViewById(R.id.cl_check_error) as FrameLayout).visibility = View.GONE
        (activity.findCachedViewById(R.id.cl_fail) as FrameLayout).visibility = View.GONE
        activity.setLoading(true)
        (activity.findCachedViewById(R.id.et_comment) as EditText).isFocusable = false
        (activity.findCachedViewById(R.id.et_comment) as EditText).isFocusableInTouchMode = false
        (activity.findCachedViewById(R.id.et_comment) as EditText).clearFocus()
        (activity.findCachedViewById(R.id.et_comment) as EditText?).hideKeyboard()
        val imageRemoteUrls = activity.imageUrls?.filter { it.startsWith("http://") || it.startsWith("https://") }
                ?: emptyList<String>()
        // Entries that are not http(s) URLs are passed on as Uris
        activity.disposables()
                .add(Observable.just(activity.imageUrls?.filter { !(it.startsWith("http://") || it.startsWith("https://")) }?.map { Uri.parse(it) })
                        .map(SendRequestMapper(this))
                        .compose(SchedulerTransformers.observableTransformer())
                        .subscribe(SendSuccessConsumer(this, imageRemoteUrls), SendFailureConsumer(this), SendFinishAction(this)))
    }

    /**
     * Runs only on onError, which in RxJava excludes onComplete, so SendFinishAction does not also
     * run.
     */
    class SendFailureConsumer(val stateObserver: SendStateObserver) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            if (PatchProxy.proxy(arrayOf(throwable), this, changeQuickRedirect, false, 9689, arrayOf<Class<*>>(Throwable::class.java), Void.TYPE).isSupported) {
                return
            }
            // Undoes the loading state and field lock set in onChanged, and swaps the progress row
            // for the fail panel.
            stateObserver.activity.setLoading(false)
            (stateObserver.activity.findCachedViewById(R.id.ll_progress) as LinearLayout).visibility = View.GONE
            (stateObserver.activity.findCachedViewById(R.id.cl_fail) as FrameLayout).visibility = View.VISIBLE
            (stateObserver.activity.findCachedViewById(R.id.et_comment) as EditText).isFocusable = true
            (stateObserver.activity.findCachedViewById(R.id.et_comment) as EditText).isFocusableInTouchMode = true
            // Shows a fixed failure toast; the throwable's message is not used.
            ToastUtils.show("发布失败")
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Runs on onComplete only, so it restores the field that onChanged made unfocusable, without
     * touching the panels.
     */
    class SendFinishAction(val stateObserver: SendStateObserver) : Action {
        override fun run() {
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 9690, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                return
            }
            stateObserver.activity.setLoading(false)
            (stateObserver.activity.findCachedViewById(R.id.et_comment) as EditText).isFocusable = true
            (stateObserver.activity.findCachedViewById(R.id.et_comment) as EditText).isFocusableInTouchMode = true
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Each class here holds its own redirect field, which its PatchProxy check reads.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
