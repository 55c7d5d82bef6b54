/*
 * Registers a priority-1 ARouter interceptor that hands every postcard to the next stage
 * unchanged; its init does nothing.
 */
package com.common.yao.arouter.interceptor

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor

/**
 * @describe 该功能未实现，
 */
@Interceptor(priority = 1, name = "路由转化")
class ConvertJsInterceptor : IInterceptor {
    override fun init(context: Context) {

    }

    override fun process(postcard: Postcard, callback: InterceptorCallback) {

        // onContinue must be called, or the navigation would never reach later interceptors or its
        // target.
        callback.onContinue(postcard)
    }


}
