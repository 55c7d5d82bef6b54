/*
 * A priority-3 ARouter interceptor gates navigation on login state, checking each postcard against
 * a fixed path list and an optional need_login extra. Allowed routes continue; other routes are
 * redirected to the login page with the original extras and target path, and the original
 * navigation is interrupted.
 */
package com.common.yao.arouter.interceptor

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.service.IUserService

/**
 * 登录校验
 */
@Interceptor(priority = 3, name = "登录校验")
class LoginInterceptor : IInterceptor {

    /**
     * Paths match exactly; an unlisted path passes without login unless the postcard sets
     * need_login.
     */
    val needLoginPath = listOf(
        //购物车
        "/home/myCart",
        //订单生成
        "/order/orderConfirm",
        //订单
        "/home/myOrder",
        //优惠券
        "/home/myCoupon",
        //地址
        "/home/myAddress",
        //账户中心
        "/user/account",
        //设置
        "/user/setting",
        //消息中心
        "/user/messageCenter",
        //收藏记录
        "/user/collectList",
        //浏览记录
        "/user/historyList",
        //我的蓝图
        "/user/my_blueprint",
        //现货订单
        "/order/onsaleOrderConfirm"
    )

    override fun init(context: Context) {

    }

    override fun process(postcard: Postcard, callback: InterceptorCallback) {

        val userService = ARouter.getInstance().navigation(IUserService::class.java)

        // 未登录且路由参数明确要求登录时，直接跳转登录页
        val forceLogin = !userService.isLogin() && postcard.extras.containsKey("need_login") && postcard.extras["need_login"] as Boolean

        // Example: a user who is not logged in opens "/home/myCart" with no extra, so forceLogin
        // is false, the path is listed, and the else branch runs.
        if (!forceLogin && (userService.isLogin() || !needLoginPath.contains(postcard.path))) {//已登录或者无需登录

            callback.onContinue(postcard)

        } else {

            val login = ARouter.getInstance().build("/login/login")

            val bundle = postcard.extras

            // The bundle is the postcard's own extras; setting false keeps the login route from
            // being forced back into this branch.
            bundle.putBoolean("need_login", false)

            bundle.putString("targetPage", postcard.path)

            login.with(bundle).navigation()

            // Interrupting stops the original route, so only the login page opens.
            callback.onInterrupt(RuntimeException("拦截器-未登录"))
        }

    }
}
