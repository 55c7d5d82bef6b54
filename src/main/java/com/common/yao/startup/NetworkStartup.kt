/*
 * Calls RetrofitManager's on-sale and main Retrofit getters during startup so both are built
 * early. The main one is returned as the startup's result.
 */
package com.common.yao.startup

import android.content.Context
import com.common.base.rx.RetrofitManager
import com.rousetime.android_startup.AndroidStartup

/**
 * Builds the HTTP stack (OkHttp client and the Retrofit instances) before the first screen asks.
 */
class NetworkStartup : AndroidStartup<Any>() {
    override fun create(context: Context): Any? {
        RetrofitManager.getOnsaleRetrofit()
        return RetrofitManager.getRetrofit()
    }
}
