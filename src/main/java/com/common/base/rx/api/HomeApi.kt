/*
 * Retrofit service exposing one GET of home data as a Call.
 */
package com.common.base.rx.api

import retrofit2.Call
import retrofit2.http.GET

interface HomeApi {

    @GET("app_home/test/v1.0")
    fun getHome(): Call<HomeData>

}
