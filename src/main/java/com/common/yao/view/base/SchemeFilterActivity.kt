/*
 * Takes the link Uri that opened the app and forwards it to another screen. While SPUtils still
 * has FIRST_OPEN_APP_PRIVACY true, the welcome screen opens instead and the link is ignored. A
 * link whose text contains "fromApp" sets JumpState.isJumpOver. If its path is in
 * RoutePaths.detailPaths, its id, sku_id and extra values go to YaoProvider's service, and the
 * answer decides where to route before the activity finishes. Any other path goes to
 * LinkRouter.openLink. A 600 ms timer finishes the activity unless a lookup is pending, and
 * onDestroy disposes both subscriptions through compositeDisposable.
 */
package com.common.yao.view.base

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.shared.base.net.rx.RequestSubscriber
import app.config.route.RoutePaths
import app.shared.main.dialog.patch.JumpState
import app.guard.LinkRouter
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.utils.SPUtils
import com.common.yao.http.YaoObserverListener
import com.common.yao.http.YaoProvider
import com.common.yao.http.bean.GoodsHrefModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * 说明:从Scheme打开app
 */
class SchemeFilterActivity : AppCompatActivity() {
    /**
     * Holds the lookup request and the finish timer, so that clearing it in onDestroy stops either
     * from acting on a destroyed screen.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * True while a detail lookup has been sent; its answer then finishes the activity.
     */
    private var lookupPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each method first asks PatchProxy whether changeQuickRedirect handles the call with this
        // index; if so, the body is skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 1804, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // The stored flag defaults to true, so with no saved value the welcome branch is taken and
        // the link is not read.
        if (SPUtils.get("FIRST_OPEN_APP_PRIVACY", true)) {
            ARouter.getInstance().build("/welcome/index").withTransition(0,0).navigation(this)
        } else {
            val intent = intent
            val data = intent.data
            val url = data?.toString()
            // isEmpty is true for both a null Uri and an empty string, so url!! below cannot
            // throw.
            if (!TextUtils.isEmpty(url)) {
                // The check matches "fromApp" anywhere in the full link text; a link without it is
                // only logged, and the timer then closes the activity.
                if (url!!.contains("fromApp")) {
                    JumpState.isJumpOver = true
                    // Only the path part is compared, and it must equal an entry of detailPaths
                    // exactly; query values play no part in the match.
                    val dataPath = data.path
                    if (RoutePaths.detailPaths.contains(dataPath)) {
                        // A missing parameter becomes an empty string, so the request is still
                        // sent.
                        val id = data.getQueryParameter("id")?:""
                        val skuId = data.getQueryParameter("sku_id")?:""
                        val extra = data.getQueryParameter("extra")?:""
                        // Set before the request because the 600 ms timer may fire before the
                        // answer arrives.
                        lookupPending = true
                        this.compositeDisposable.add(RequestSubscriber.subscribe(YaoProvider.getService().getFromShihuo(id, skuId, extra), object : YaoObserverListener<GoodsHrefModel>() {
                            override fun onSuccess(model: GoodsHrefModel) {
                                if (PatchProxy.proxy(arrayOf<Any?>(model), this, changeQuickRedirect, false, 1808, arrayOf<Class<*>>(GoodsHrefModel::class.java), Void.TYPE).isSupported) {
                                    return
                                }
                                // A null or empty href falls back to the incoming link, parsed
                                // again from url.
                                if (!TextUtils.isEmpty(model.href)) {
                                    ARouter.getInstance().build(Uri.parse(model.href.toString())).withTransition(0,0).navigation(this@SchemeFilterActivity)
                                } else {
                                    ARouter.getInstance().build(Uri.parse(url)).withTransition(0,0).navigation(this@SchemeFilterActivity)
                                }
                                this@SchemeFilterActivity.finish()
                            }

                            override fun onError(e: Throwable) {
                                if (PatchProxy.proxy(arrayOf<Any?>(e), this, changeQuickRedirect, false, 1809, arrayOf<Class<*>>(Throwable::class.java), Void.TYPE).isSupported) {
                                    return
                                }
                                super.onError(e)
                                // On failure the original Uri is routed unchanged, so the user
                                // still lands on the linked page.
                                ARouter.getInstance().build(data).withTransition(0,0).navigation(this@SchemeFilterActivity)
                                this@SchemeFilterActivity.finish()
                            }
                        }))
                    } else {
                        // lookupPending stays false here, so the timer finishes the activity.
                        LinkRouter.openLink(url)
                    }
                }
            }
            Timber.tag("TAG").d("SchemeFilterActivity url = $url")
            // The activity finishes 600 ms later unless a detail lookup was sent; in that case
            // the lookup's answer finishes it.
            this.compositeDisposable.add(Flowable.timer(600, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Long> {

                override fun accept(aLong: Long) {
                    if (PatchProxy.proxy(arrayOf<Any?>(aLong), this, changeQuickRedirect, false, 1810, arrayOf<Class<*>>(Long::class.javaObjectType), Void.TYPE).isSupported) {
                        return
                    }
                    // While a lookup is pending, the answer's callbacks call finish after
                    // navigating, so the timer leaves it alone.
                    if (!lookupPending) finish()
                }
            }))
        }
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 1805, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy()
        compositeDisposable.clear()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
