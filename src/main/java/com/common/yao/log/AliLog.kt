package com.common.yao.log

import com.aliyun.sls.android.sdk.model.Log
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * Sends logs to the store [logstore] of the log service, which lives at the app's server address
 * (the setting `yao.server`): each log goes as a JSON object of its fields to
 * `POST <server>logstores/<logstore>`.
 */
open class AliLog(val logstore: String) {

    /** Sends [log] in the background; [callback] hears whether the service took it. */
    open fun post(log: Log, callback: (Boolean) -> Unit = {}) {
        val body = RequestBody.create(JSON, JSONObject(log.GetContent()).toString())
        val request = Request.Builder().url(server() + "logstores/" + logstore).post(body).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = callback(false)

            override fun onResponse(call: Call, response: Response) = response.use { callback(it.isSuccessful) }
        })
    }

    companion object {
        private val JSON = MediaType.parse("application/json; charset=utf-8")
        private val client by lazy { OkHttpClient() }

        private fun server(): String = System.getProperty("yao.server", "http://127.0.0.1:18080/")!!.let { if (it.endsWith("/")) it else "$it/" }
    }
}
