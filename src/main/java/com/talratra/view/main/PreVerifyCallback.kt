/*
 * Supplies the callbacks for a SecVerify number pre-fetch: initCallback registers SuccessCallback
 * for completion and FailureCallback for errors on the callback object it is given. Both handlers
 * only write a debug line through Timber with the tag "TAG" and report the outcome nowhere else.
 * Each method first lets PatchProxy run a patched version and returns early when it does.
 */
package com.talratra.view.main

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mob.secverify.ResultCallback
import com.mob.secverify.common.exception.VerifyException
import timber.log.Timber

/**
 * 号码预取验证回调
 */
internal object PreVerifyCallback : ResultCallback<Void> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun initCallback(callback: ResultCallback.Callback<Void>) {
        if (PatchProxy.proxy(
                arrayOf<Any>(callback),
                this,
                changeQuickRedirect,
                false,
                11425,
                arrayOf<Class<*>>(ResultCallback.Callback::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // Both handlers are singletons, so every registration reuses the same objects.
        callback.onComplete(SuccessCallback)
        callback.onFailure(FailureCallback)
    }

    private object SuccessCallback : ResultCallback.CompleteCallback<Void> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The Void value carries no data and is passed to PatchProxy only to match the method
         * signature.
         */
        override fun handle(v: Void?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(v),
                    this,
                    changeQuickRedirect,
                    false,
                    11426,
                    arrayOf<Class<*>>(Void::class.java),
                    Void.TYPE
                ).isSupported
            ) return
            Timber.tag("TAG").d("MainActivity preVerify success........")
        }
    }

    private object FailureCallback : ResultCallback.ErrorCallback {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun handle(e: VerifyException) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(e),
                    this,
                    changeQuickRedirect,
                    false,
                    11427,
                    arrayOf<Class<*>>(VerifyException::class.java),
                    Void.TYPE
                ).isSupported
            ) return
            // e.message may be null, and the string template then prints the text null.
            Timber.tag("TAG").d("MainActivity preVerify fail........ ${e.message}")
        }
    }
}
