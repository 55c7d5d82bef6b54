/*
 * Adapts two lambdas to Retrofit's Callback. onResponse fires for any HTTP status, so onSuccess
 * must check isSuccessful itself.
 */
package com.torveria.duapp.modules.rn.utils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** A Retrofit callback of two lambdas: the response (any status) or the failure. */
class NetPureCallback<T>(private val onSuccess: (Response<T>) -> Unit, private val onError: (Throwable) -> Unit) : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) = onSuccess(response)

    override fun onFailure(call: Call<T>, t: Throwable) = onError(t)
}
