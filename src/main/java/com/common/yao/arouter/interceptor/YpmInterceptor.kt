/*
 * Routing interceptor for ARouter that works out a ypm value for the target page and logs the
 * route before each navigation goes on. When the postcard has a URI containing a '#', the text
 * after it is URL-decoded and parsed into a YpmModel. Its ypm is then rewritten depending on
 * whether the path is in RoutePaths.listPaths or detailPaths, several of its fields are copied
 * into the postcard as string extras, and the rebuilt URL is posted to YaoLog. Without a URI, the
 * ypm comes from the postcard's extras, and list paths generate one when it is missing. A
 * non-empty result is attached as the "ypm" extra, and navigation always continues.
 */
package com.common.yao.arouter.interceptor

import android.content.Context
import android.text.TextUtils
import app.config.route.RoutePaths
import app.guard.randomIdD
import app.guard.randomIdL
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.common.yao.log.YaoLog
import com.common.yao.model.YpmModel
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.net.URLDecoder
import timber.log.Timber

/**
 * @constructor 埋点信息
 */
@Interceptor(name = "埋点信息", priority = 5)
class YpmInterceptor : IInterceptor {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun process(
        postcard: Postcard,
        callback: InterceptorCallback,
    ) {
        // If a Robust patch reports it handled this call, the original body is skipped, and
        // calling the callback is then left to the patch.
        if (PatchProxy.proxy(
                arrayOf<Any>(postcard, callback),
                this,
                changeQuickRedirect,
                false,
                133,
                arrayOf<Class<*>>(Postcard::class.java, InterceptorCallback::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        try {
            // A null uri makes url null, which sends control to the extras branch below.
            val url = postcard.uri?.toString()
            Timber.tag("TAG").d("url = $url, path = ${postcard.path}")
            var ypm = ""//应用过去ypm
            var ypmNew = ""//获取ypmNew
            if (!TextUtils.isEmpty(url)) {
                url?.let { url ->
                    if (url.contains("#")) {
                        // Only newUrl[0] and newUrl[1] are used, so any text after a second '#' is
                        // not carried into the logged URL; the contains check guarantees that
                        // index 1 exists.
                        val newUrl = url.split("#")
                        //#后面是json参数
                        val oldParams = newUrl[1]
                        if (!TextUtils.isEmpty(oldParams)) {
                            //用URLDecoder转一下
                            val newOldParams = URLDecoder.decode(oldParams, "UTF-8")
                            // Malformed JSON throws here and lands in the catch, which still lets
                            // navigation continue, with no ypm or other extras added.
                            val jsonObject =
                                Gson().fromJson(
                                    newOldParams,
                                    YpmModel::class.java
                                )
                            ypm = jsonObject.ypm ?: ""
                            // The prefix is the text before the first underscore, so "abc_123"
                            // gives "abc" and an empty ypm gives an empty prefix.
                            val ypmPrefix =
                                ypm.split("_").first()
                            // Paths in neither list keep the incoming ypm unchanged.
                            ypmNew = ypm
                            val path = postcard.path
                            if (RoutePaths.listPaths.contains(path)) {
                                //列表
                                ypmNew = randomIdL()
                            } else if (RoutePaths.detailPaths.contains(path)) {
                                //详情
                                if (!TextUtils.isEmpty(ypmPrefix)) {
                                    // Worked case: prefix "abc" ends in "c", so a fresh
                                    // randomIdD() replaces the whole value; "abx_1" has prefix
                                    // "abx", ending in "x", so it becomes "abx_1_" followed by
                                    // randomIdD().
                                    val last = ypmPrefix.last().toString()
                                    ypmNew = when (last) {
                                        "c" -> randomIdD()
                                        "d" -> randomIdD()
                                        "e" -> randomIdD()
                                        "p" -> randomIdD()
                                        else -> "${ypm}_${randomIdD()}"
                                    }
                                } else {
                                    ypmNew = randomIdD()
                                }
                            }
                            //路由传递参数
                            val requestId = jsonObject.request_id
                            // Missing fields become empty strings, so in this branch the target
                            // page always receives all five keys.
                            postcard.withString("request_id", requestId ?: "")
                            val supplierId = jsonObject.supplier_id
                            postcard.withString("supplier_id", supplierId ?: "")
                            val keyword = jsonObject.keyword
                            postcard.withString("keyword", keyword ?: "")
                            val goodsId = jsonObject.goods_id
                            postcard.withString("goods_id", goodsId ?: "")
                            val sceneType = jsonObject.scene_type
                            postcard.withString(
                                "scene_type",
                                sceneType ?: ""
                            )

                            // The new ypm is written back into the parsed model so the logged URL
                            // carries the value handed to the next page rather than the incoming
                            // one.
                            jsonObject.ypm = ypmNew
                            val newParams = Gson().toJson(jsonObject)
                            // The JSON is re-serialized by Gson and appended without URL-encoding,
                            // unlike the decoded input it came from.
                            val newParams2 = "${newUrl[0]}#$newParams"
                            YaoLog.post(newParams2)
                        }
                    } else {
                        // A URL without '#' carries no JSON, so no ypm is derived from it and only
                        // a log entry is posted.
                        YaoLog.post(YaoLog.get(url, false))
                    }
                }
            } else {
                // In extras-driven navigation the caller's ypm wins; a missing one is generated
                // only for list paths, and detail paths get none.
                if (postcard.extras != null) {
                    val url = postcard.extras.getString("url")
                    ypmNew = postcard.extras.getString("ypm") ?: ""
                    if (TextUtils.isEmpty(ypmNew)) {
                        val path = postcard.path
                        if (RoutePaths.listPaths.contains(path)) {
                            //列表
                            ypmNew = randomIdL()
                        }
                    }
                    url?.let { YaoLog.post(YaoLog.get(it, false)) }
                }
            }
            // An empty ypm is never written, so a "ypm" extra already on the postcard stays as it
            // was.
            if (!TextUtils.isEmpty(ypmNew)) {
                postcard.withString("ypm", ypmNew)
            }
            // onInterrupt is never called on either path, so failures in parsing or logging never
            // block navigation.
            callback.onContinue(postcard)
        } catch (e: Exception) {
            callback.onContinue(postcard)
        }
    }

    /**
     * No setup is done here; the method only gives a patch the chance to run.
     */
    override fun init(context: Context) {
        if (PatchProxy.proxy(
                arrayOf<Any>(context),
                this,
                changeQuickRedirect,
                false,
                134,
                arrayOf<Class<*>>(Context::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }
}
