/*
 * Retrofit service interface: @Url takes an absolute address per call, and @Streaming leaves the
 * body unbuffered so a large file can be read as it arrives.
 */
package com.common.yao.view.base.viewmodel

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/** Downloads a file by its full URL. */
interface DownloadApi {
    @Streaming
    @GET
    fun download(@Url url: String): Observable<Response<ResponseBody>>

    companion object {
        // The class object a Retrofit instance needs to create this service.
        @JvmField
        val SERVICE = DownloadApi::class.java
    }
}
