/*
 * Builds one exposure record as an Aliyun SLS Log, inside an object that extends AliLog with the
 * name "yao_exposure". getExposeLog merges the caller's exposure time, string and extra with the
 * stored yuid, Android ID, app version and channel, and the Sensors Data identity. It only builds
 * and returns the Log and does not send it.
 */
package com.common.yao.log

import android.text.TextUtils
import com.aliyun.sls.android.sdk.model.Log
import com.common.base.utils.SPUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import app.guard.DeviceInfo
import com.common.base.util.ClipboardHelper

object LogUtilsSyncExpose : AliLog("yao_exposure") {

    fun getExposeLog(exposure_time: String, exposure_str: String, extra: String): Log {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(exposure_time, exposure_str, extra), this,
            changeQuickRedirect, false, 710,
            arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java), Log::class.java)
        if (patch.isSupported) {
            return patch.result as Log
        }
        val log = Log()
        // uid falls back to an empty string when no yuid is stored.
        log.PutContent("uid", SPUtils.get("yuid", ""))
        log.PutContent("app_type", "0")
        log.PutContent("exposure_time", exposure_time)
        log.PutContent("exposure_str", exposure_str)
        log.PutContent("extra", extra)
        log.PutContent("device_id", DeviceInfo.getAndroidId())
        val acp = ClipboardHelper.AppContextProvider
        log.PutContent("version", acp.getVersion())
        log.PutContent("channel", acp.getChannel())
        // ss_id is the Sensors Data login ID when one is set and the anonymous ID otherwise.
        // is_login below applies the same emptiness test, so ss_id is the login ID exactly when
        // is_login is "1".
        val ss_id = if (TextUtils.isEmpty(SensorsDataAPI.sharedInstance().loginId)) SensorsDataAPI.sharedInstance().anonymousId else SensorsDataAPI.sharedInstance().loginId
        log.PutContent("ss_id", ss_id)
        log.PutContent("is_login", if (TextUtils.isEmpty(SensorsDataAPI.sharedInstance().loginId)) "0" else "1")
        return log
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
