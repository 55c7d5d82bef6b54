/*
 * A React Native module lets mini-program JavaScript send events to other pages, close itself,
 * open other mini programs, fetch user info and ask for upgrades. It also passes host messages and
 * new intents back to JavaScript as events. Calls aimed at a page find an event sender by the mini
 * UUID through MiniEnvironment, and hand the work to that sender when one exists. When none
 * exists, close finishes the current activity and upgrade runs an update task instead. The module
 * must register itself in initialize before handleMessage or onNewIntent can reach it, and it
 * leaves the mini listener set in onCatalystInstanceDestroy.
 */
package com.torveria.duapp.modules.rn.modules.event

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Dynamic
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.torveria.duapp.modules.rn.MiniApi
import com.torveria.duapp.modules.rn.OpenWay
import com.torveria.duapp.modules.rn.mini.MiniEnvironment
import com.torveria.duapp.modules.rn.models.MiniOption
import com.torveria.duapp.modules.rn.modules.MiniBaseModule
import com.torveria.duapp.modules.rn.utils.MiniThreadUtil
import com.torveria.duapp.modules.rn.utils.MiniUpdateTask

import app.rn.events.EventSender as CallHandler
import rn.mini.host.callback.MessageHandler
import app.rn.types.LogUtils
import mini.rn.host.core.lib.utils.getBooleanOr
import mini.rn.host.core.lib.utils.getCurrentMiniId
import mini.rn.host.core.lib.utils.getMap
import mini.rn.host.core.lib.utils.getMiniDataManager
import mini.rn.host.core.lib.utils.getString
import mini.rn.host.core.lib.utils.miniData
import app.rn.types.optBoolean
import mini.rn.host.core.lib.utils.paramsData
import mini.rn.host.core.lib.utils.reject
import mini.rn.host.core.lib.utils.reportError
import mini.rn.host.core.lib.utils.sendEvent
import mini.rn.host.core.lib.utils.toBundle

/**
 * Implementing ActivityEventListener lets the module receive onNewIntent, and implementing
 * MessageHandler lets it receive host messages in handleMessage once it is added to the mini
 * listeners.
 */
class MiniEventModule(reactContext: ReactApplicationContext) : MiniBaseModule(reactContext), ActivityEventListener, MessageHandler {

    companion object {
        /**
         * getName returns NAME, so this is the name JavaScript uses to reach the module; lifecycle
         * logs also use it as their tag, while per-call logs use TAG.
         */
        private const val NAME = "DUMiniEvent"
        private const val TAG = "MiniEventModule"
    }

    override fun getName(): String {
        return NAME
    }

    override fun initialize() {
        super.initialize()
        // Both registrations are needed for events to flow: without the activity listener no new
        // intent is turned into onPushReceive, and without the mini listener no host message is
        // turned into onMessageReceive.
        reactApplicationContext.addActivityEventListener(this)
        MiniEnvironment.miniListeners().add(this)
        LogUtils.info(NAME, "initialize")
    }

    private fun callPageEvent(uuid: String, eventName: String, body: Dynamic?, callback: Callback?) {
        val site: CallHandler? = MiniEnvironment.findEventSender(uuid)
        // The sender is looked up on the calling thread, and only the emit is posted. If no sender
        // matches the uuid, nothing is emitted and the callback, if any, receives an error.
        if (site == null) {
            callback?.let { reportError(it, "callEventWitchCallBack can not find sender eventName=${eventName}, uuid=${uuid}") }
            return
        }
        MiniThreadUtil.post { site.emit(eventName, body, callback) }
    }

    /**
     * 页面通信
     */
    @ReactMethod
    fun callEvent(config: ReadableMap) {
        val miniId = getString(config, "miniId")
        val uuid = getString(config, "miniUUID")
        val eventName = getString(config, "eventName")
        // callEvent has no callback, so a missing uuid or event name only logs a warning and the
        // JavaScript side gets no reply.
        if (uuid == null || eventName == null) {
            LogUtils.warn(TAG, "callEvent uuid or eventName is null!, miniUuid: $uuid, evenName:${eventName}")
            return
        }
        // The body goes on as a Dynamic without any checks, so its shape is whatever the sending
        // page gave.
        val body = config.getDynamic("body")
        callPageEvent(uuid, eventName, body, null)
    }

    @ReactMethod
    fun callEventWitchCallBack(config: ReadableMap, callback: Callback) {
        val uuid = getString(config, "miniUUID")
        val eventName = getString(config, "eventName")
        if (uuid == null || eventName == null) {
            LogUtils.warn(TAG, "callEvent uuid or eventName is null!")
            // This variant reports the missing field through the callback's error path as well as
            // logging it.
            reportError(callback, "callEventWitchCallBack can not find uuid eventName=${eventName}, uuid=${uuid}")
            return
        }
        LogUtils.info(TAG, "callEventWitchCallBack uuid:$uuid, eventName:$eventName")
        val body = config.getDynamic("body")
        callPageEvent(uuid, eventName, body, callback);
    }

    /**
     * 关闭小程序
     */
    @ReactMethod
    fun close(config: ReadableMap) {
        val miniId = getString(config, "miniId")
        val uuid = getString(config, "miniUUID")
        if (uuid == null) {
            LogUtils.warn(TAG, "close uuid is null!")
            return
        }
        val sender = MiniEnvironment.findEventSender(uuid)

        // With a registered sender the page handles its own shutdown through the "close" event,
        // which is emitted directly here and not posted.
        if (sender != null) {
            sender.emit("close", null, null)
        } else {
            val activity = currentActivity
            // The activity is finished only if it is still live, so one that is already being torn
            // down is not finished a second time.
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                LogUtils.info(TAG, "finish current activity!!!!")
                activity.finish()
            }
        }
    }

    @ReactMethod
    fun getUserInfo(callback: Callback) {
        LogUtils.info(TAG, "getUserInfo")
        getMiniDataManager(reactApplicationContext).fetchUserInfo(callback)
    }

    /**
     * The host bundle is converted with miniData and wrapped as {uuid, data}, so JavaScript
     * listeners of onMessageReceive can tell which mini the message is for.
     */
    override fun handleMessage(uuid: String, map: Bundle) {
        val options: WritableMap = Arguments.createMap()
        options.putString("uuid", uuid)
        options.putMap("data", miniData(map))
        LogUtils.info(TAG, "handleMessage options:$options")
        sendEvent(reactApplicationContext, "onMessageReceive", options)
    }

    @ReactMethod
    fun jumpToMini(options: ReadableMap, callback: Callback) {
        val miniId = getString(options, "miniId")
        // Without a miniId the callback is rejected and no MiniOption is built.
        if (miniId == null) {
            callback.reject("打开失败")
            return
        }
        val page = getString(options, "page")
        val paramsJsonRM = getMap(options, "params")
        val params = paramsJsonRM?.let { toBundle(it) }
        val debug = options.optBoolean("debug")
        val debugIp = getString(options, "debugIp")
        val debugPort = getString(options, "debugPort")

        val miniOption = MiniOption(miniId = miniId, page = page, params = params, openWay = OpenWay.OtherMini, debug = debug, debugIp = debugIp, debugPort = debugPort)
        LogUtils.info(TAG, "jumpToMini miniOption:$miniOption")
        // When no activity is in the foreground, the application context is used to open the mini.
        MiniApi.openMini(currentActivity ?: reactApplicationContext, miniOption)

        // Success is reported as soon as openMini returns, without waiting for any result from it.
        callback.invoke(null, null)
    }

    @ReactMethod
    fun openMiniProgram(options: ReadableMap, callback: Callback) {
        val miniId = getString(options, "miniId")
        val url = getString(options, "url")
        // Empty strings count as missing, and miniId wins over url; for example, miniId "" with a
        // non-empty url takes the url branch.
        if (miniId.isNullOrEmpty() && url.isNullOrEmpty()) {
            callback.reject("mini and url is null ")
            return
        } else if (!miniId.isNullOrEmpty()) {
            // The options are read inside the posted block. multiPage defaults to true when
            // absent, while debug and transparent come from optBoolean.
            MiniThreadUtil.post {
                    val page = getString(options, "page")
                    val paramsJsonRM = getMap(options, "params")
                    val params = paramsJsonRM?.let { toBundle(it) }
                    val debug = options.optBoolean("debug")
                    val debugIp = getString(options, "debugIp")
                    val debugPort = getString(options, "debugPort")
                    val transparent = options.optBoolean("transparent")
                    val multiPage = getBooleanOr(options, "multiPage", true)

                    val miniOption = MiniOption(miniId = miniId, page = page, params = params, openWay = OpenWay.OtherMini, debug = debug, debugIp = debugIp, debugPort = debugPort, multiPage = multiPage, transparent = transparent)
                    LogUtils.info(TAG, "openMiniProgram $miniOption")
                    MiniApi.openMini(currentActivity ?: reactApplicationContext, miniOption)
                    callback.invoke(null, null)
                }
            } else if (!url.isNullOrEmpty()) {
                MiniThreadUtil.post {
                    // In the url branch the reply depends on openMiniUrl: success invokes the
                    // callback with nulls, and failure rejects it with the returned message.
                    getMiniDataManager(reactApplicationContext).openMiniUrl(url){ success: Boolean, message: String? ->
                        if (success) {
                            callback.invoke(null, null)
                        } else {
                            callback.reject(message)
                        }
                    }
                }
            }
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onNewIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        // A new intent without a MiniOption under "mini_options" is ignored.
        val options = intent.getParcelableExtra<MiniOption>("mini_options")?: return
        val miniId = options.miniId
        // Pushes are delivered only to the mini that is running now; an intent for another miniId
        // is dropped with a warning.
        if (!TextUtils.equals(miniId, getCurrentMiniId(reactApplicationContext))) {
            LogUtils.warn(TAG, "onNewIntent miniId is not match current! mMiniId=${getCurrentMiniId(reactApplicationContext)}, miniId=$miniId")
            return
        }
        val page = options.page
        val paramsJson = options.paramsJson
        val data = Arguments.createMap()
        data.putString("page", page)
        val params = options.params
        // Bundle params take precedence over paramsJson. If both are null, "params" is put as
        // null.
        val paramsWithType = params?.let { miniData(it) } ?: paramsJson?.let { paramsData(it) }
        data.putMap("params", paramsWithType)
        LogUtils.info(TAG, "onNewIntent options:$data")
        sendEvent(reactApplicationContext, "onPushReceive", data)
    }

    override fun onCatalystInstanceDestroy() {
        LogUtils.info(NAME, "onCatalystInstanceDestroy")
        // Leaving the mini listener set before the parent teardown stops host messages from
        // reaching a module whose context is being destroyed.
        MiniEnvironment.miniListeners().remove(this)
        super.onCatalystInstanceDestroy()
    }

    @ReactMethod
    fun upgrade(config: ReadableMap) {
        val miniId = getString(config, "miniId")
        // Without a miniId the upgrade request does nothing.
        if (miniId != null) {
            val uuid = getString(config, "miniUUID")?:""
            val isForceUpdate = config.optBoolean("reload")
            val sender = MiniEnvironment.findEventSender(uuid)
            LogUtils.info(TAG, "upgrade miniId:$miniId, miniUuid:$uuid, isForceUpdate:$isForceUpdate, callHandler:$sender")
            // A page reload through the sender happens only when a sender exists and "reload" is
            // true. In every other case, such as reload true with no sender,
            // MiniUpdateTask.update(miniId) runs instead.
            if (sender != null && isForceUpdate) {
                sender.emit("reload", null, null);
            } else {
                MiniUpdateTask.update(miniId)
            }
        }
    }
}
