/*
 * Exposes account actions to web pages as dsbridge JavaScript methods, each answering through the
 * CompletionHandler the page passes in. Phone login and registration both open the same login
 * route. WeChat login and binding first fetch the WeChat openid and access_token through
 * UMShareAPI, then pass them to the YaoWebViewModel of the hosting YaoWebActivity. User info comes
 * from the IUserService that ARouter returns, and the device id comes from SmAntiFraud.
 */
package com.common.yao.JsApi

import android.app.Activity
import android.webkit.JavascriptInterface
import com.alibaba.android.arouter.launcher.ARouter
import app.guard.LinkRouter
import com.common.yao.service.IUserService
import com.common.yao.view.base.YaoWebActivity
import com.common.yao.view.base.viewmodel.YaoWebViewModel
import com.ishumei.smantifraud.SmAntiFraud
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import wendu.dsbridge.CompletionHandler
import java.util.TreeMap

/**
 * 账号管理
 */
class AccountJsApi(var activity: Activity) {
    @JavascriptInterface
    fun mobileLogin(msg: Any, handler: CompletionHandler<String>) {
        // The page's callback is stored before the login route opens, so a second call replaces
        // the earlier handler.
        loginHandler = handler
        LinkRouter.openLink("/login/login")
    }

    @JavascriptInterface
    fun register(msg: Any, handler: CompletionHandler<String>) {
        // Registration stores its callback in the same field and opens the same route as
        // mobileLogin, so the two share one pending handler.
        loginHandler = handler
        LinkRouter.openLink("/login/login")
    }

    @JavascriptInterface
    fun wxLogin(msg: Any, handler: CompletionHandler<String>) {
        UMShareAPI.get(activity).getPlatformInfo(
            activity,
            SHARE_MEDIA.WEIXIN,
            object :
                UMAuthListener {
                override fun onComplete(
                    platform: SHARE_MEDIA?,
                    action: Int,
                    data: MutableMap<String, String>?
                ) {
                    data?.let {
                        val openId = data["openid"]
                        val accessToken = data["access_token"]
                        // Login goes ahead only when WeChat returns both openid and access_token.
                        if (openId != null && accessToken != null) {
                            // A TreeMap keeps its keys sorted, so this request iterates as
                            // access_token first and openid second.
                            val requestMap = TreeMap<String, String>()
                            requestMap["openid"] = openId
                            requestMap["access_token"] = accessToken
                            // The view model can only be reached through YaoWebActivity, so in any
                            // other Activity the credentials are not used.
                            if (activity is YaoWebActivity) {
                                (((activity as YaoWebActivity).viewModel) as YaoWebViewModel).wechatLogin2(
                                    requestMap,
                                    handler
                                )
                            }
                        }
                    }

                }

                override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                }

                override fun onError(platform: SHARE_MEDIA?, action: Int, error: Throwable?) {
                }

                override fun onStart(platform: SHARE_MEDIA?) {
                }


            })
    }

    @JavascriptInterface
    fun wxBind(msg: Any, handler: CompletionHandler<String>) {
        UMShareAPI.get(activity).getPlatformInfo(
            activity,
            SHARE_MEDIA.WEIXIN,
            object :
                UMAuthListener {
                override fun onComplete(
                    platform: SHARE_MEDIA?,
                    action: Int,
                    data: MutableMap<String, String>?
                ) {
                    data?.let {
                        val openId = data["openid"]
                        val accessToken = data["access_token"]
                        if (openId != null && accessToken != null) {
                            // Unlike wxLogin, binding passes the access token and the openid as
                            // separate arguments, in that order, instead of a map.
                            if (activity is YaoWebActivity) {
                                (((activity as YaoWebActivity).viewModel) as YaoWebViewModel).bindWechatAccount(
                                    accessToken,
                                    openId,
                                    handler
                                )
                            }

                        }
                    }

                }

                override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                }

                override fun onError(platform: SHARE_MEDIA?, action: Int, error: Throwable?) {
                }

                override fun onStart(platform: SHARE_MEDIA?) {
                }


            })
    }

    @JavascriptInterface
    fun getUserInfo(msg: Any, handler: CompletionHandler<String>) {
        val service = ARouter.getInstance().navigation(IUserService::class.java)
        // A missing service and a logged-out user both get an empty JSON object, which answers the
        // page without fetching anything.
        if (service != null && service.isLoggedIn()) {
            service.fetchUserInfo { json ->
                handler.complete(json)
            }
        } else {
            handler.complete("{}")
        }
    }

    @JavascriptInterface
    fun getSmDeviceId(msg: Any, handler: CompletionHandler<String>) {
        // The device id is returned directly, within the bridge call.
        handler.complete(SmAntiFraud.getDeviceId());
    }

    /**
     * Holds only the latest callback from mobileLogin or register and stays null until one of them
     * runs.
     */
    var loginHandler: CompletionHandler<String>? = null


}
