/*
 * Builds tracking logs from a type, a link, the user, the device and the time, and posts them to
 * the yao_log store. Every post also records the link and its time in the local database on a
 * background thread, whether or not the send succeeds.
 */
package com.common.yao.log

import android.app.ActivityThread
import app.core.base.db.entity.MaiDian
import app.guard.DeviceInfo
import com.aliyun.sls.android.sdk.model.Log
import com.common.base.utils.SPUtils
import com.common.yao.db.AppDatabase
import java.util.concurrent.Executors

/**
 * The app's tracking points ("埋点"): each one is an app link naming the point (its ypm and
 * parameters). A posted point is kept in the local table `maidian` (which the developer screen
 * lists) and sent to the log store.
 */
object YaoLog : AliLog("yao_log") {

    /**
     * A single thread keeps the database inserts in post order and off the caller's thread.
     */
    private val disk = Executors.newSingleThreadExecutor()

    /** The log of the point [url]: a click, or a page view when [click] is false. */
    @JvmOverloads
    fun get(url: String, click: Boolean = true): Log = log(if (click) "click" else "pv", url)

    fun post(url: String) = post(get(url))

    /** A page was shown; [json] describes it (its id and ypm). */
    fun showview(json: String) = post(log("showview", json))

    override fun post(log: Log, callback: (Boolean) -> Unit) {
        // The log must carry a string "url"; log() always puts one.
        val url = log.GetContent()["url"] as String
        // The time is taken here, so the stored time is the moment of posting, not the moment the
        // disk thread gets to it.
        val time = System.currentTimeMillis()
        disk.execute {
            AppDatabase.getInstance(ActivityThread.currentApplication()).getSceneDao().insert(MaiDian().also {
                it.url = url
                it.time = time
            })
        }
        super.post(log, callback)
    }

    private fun log(type: String, url: String) = Log().apply {
        PutContent("type", type)
        PutContent("url", url)
        PutContent("uid", SPUtils.get("yuid", ""))
        PutContent("device_id", DeviceInfo.getDeviceId())
        PutContent("time", System.currentTimeMillis().toString())
    }
}
