/*
 * Hands out YaoService instances built from RetrofitManager's default and onsale Retrofit objects;
 * each read calls create again.
 */
package com.common.yao.http

import com.common.base.rx.RetrofitManager

/**
 * Retrofit对象的提供者类
 */
object YaoProvider {

    /**
     * 返回Retrofit网络请求对象
     */
    val service: YaoService
        get() = RetrofitManager.getRetrofit().create(YaoService::class.java)

    /**
     * The property getter already compiles to getService on the JVM, so this function needs a
     * different JVM name to avoid a clashing signature.
     */
    @JvmName("createService") fun getService(): YaoService = service

    /**
     * 返回onsale的Retrofit网络请求对象
     */
    val onsaleService: YaoService
        get() = RetrofitManager.getOnsaleRetrofit().create(YaoService::class.java)

}
