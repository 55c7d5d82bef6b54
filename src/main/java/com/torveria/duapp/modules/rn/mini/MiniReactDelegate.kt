/*
 * Binds one React Native mini app, identified by a MiniKey and a uuid, to a hosting activity and
 * fragment. Construction obtains a MiniReactNativeHost, attaches the uuid and mini key to it, and
 * observes the fragment lifecycle, so resume, pause and destroy reach the host's instance manager
 * and are also sent to JS as view events. The host activity forwards activity results, back
 * presses, key events, new intents and permission results to the public methods here. setUpView
 * creates and starts the root view once, onDestroy tears it down and releases the mini key and
 * uuid on the host, and permission results are held until the next resume.
 */
package com.torveria.duapp.modules.rn.mini

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.rn.types.LogUtils
import app.rn.types.PickerEventEmitter
import com.facebook.infer.annotation.Assertions
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.NativeModuleCallExceptionHandler
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.devsupport.DoubleTapReloadRecognizer
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.modules.core.PermissionListener
import com.torveria.duapp.modules.rn.models.MiniKey
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView

open class MiniReactDelegate(
    private val activity: Activity,
    private val fragment: MiniReactFragment,
    private val miniKey: MiniKey,
    private val uuid: String,
    private val isDevelop: Boolean,
) : LifecycleObserver {
    private var reactRootView: ReactRootView? = null
    private var mDoubleTapReloadRecognizer: DoubleTapReloadRecognizer? = null
    private var mPermissionListener: PermissionListener? = null

    /**
     * Set by deferPermissionResult and run at most once, on the next resume.
     */
    private var mPermissionsCallback: Callback? = null

    /**
     * Handed to the host only in onCreate, so setExceptionHandler has to be called before onCreate
     * for the handler to take effect.
     */
    private var mExceptionHandler: NativeModuleCallExceptionHandler? = null

    private val  reactNativeHost: MiniReactNativeHost

    private val plainActivity: Activity

    /**
     * The host fields are assigned before addObserver because adding an observer replays lifecycle
     * events up to the fragment's current state, which can call onResume right away.
     */
    init {
        reactNativeHost = MiniReactNativeHost.obtain(activity.application, miniKey, isDevelop)
        plainActivity = activity
        reactNativeHost.attach(uuid, miniKey)
        fragment.lifecycle.addObserver(this)
    }

    fun createRootView(context: Context) : ReactRootView {
        return RNGestureHandlerEnabledRootView(context);
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        reactNativeHost.currentInstanceManager()?.onActivityResult(plainActivity, requestCode, resultCode, data)
    }

    /**
     * Returning true tells the caller that React took the back press, so the caller should skip
     * its own default handling.
     */
    fun onBackPressed(): Boolean {
        if (reactNativeHost.hasInstance()) {
            reactNativeHost.currentInstanceManager()?.onBackPressed()
            return  true
        }
        return false
    }

    fun onCreate(savedInstanceState: Bundle?) {
        MiniEnvironment.addDelegate(uuid, this)
        mDoubleTapReloadRecognizer = DoubleTapReloadRecognizer()
        reactNativeHost.setExceptionHandler(uuid, mExceptionHandler)
    }

    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // 90: KEYCODE_MEDIA_FAST_FORWARD
        if (reactNativeHost.isDevSupportEnabled() && keyCode == 90) {
            // Tracking the key-down is what makes Android deliver onKeyLongPress for this key
            // later.
            event.startTracking()
            return true
        }
        return false
    }

    fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        if (
            reactNativeHost.hasInstance() &&
            reactNativeHost.isDevSupportEnabled() &&
            keyCode == 90
        ) {
            reactNativeHost.currentInstanceManager()?.showDevOptionsDialog()
            return true
        }
        return false
    }

    /**
     * The menu key opens the dev menu; otherwise the recognizer checks for a double R press to
     * reload JS. assertNotNull throws if onCreate has not created the recognizer.
     */
    fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (reactNativeHost.isDevSupportEnabled()) {
            // 82: KEYCODE_MENU
            if (keyCode == 82) {
                reactNativeHost.currentInstanceManager()?.showDevOptionsDialog()
                return true
            }

            if (Assertions.assertNotNull(mDoubleTapReloadRecognizer)
                .didDoubleTapR(keyCode, plainActivity.currentFocus)) {
                reactNativeHost.currentInstanceManager()?.devSupportManager?.handleReloadJS()
                return true
            }
        }
        return false
    }

    fun onNewIntent(intent: Intent): Boolean {
        if (reactNativeHost.hasInstance()) {
            reactNativeHost.currentInstanceManager()?.onNewIntent(intent)
            return true
        }
        return false
    }

    /**
     * The result is stored rather than delivered, because onResume runs it after the host resumes.
     * The listener is cleared only when it returns true, so a listener that returns false stays
     * set for later results.
     */
    fun deferPermissionResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        mPermissionsCallback = object : Callback {
            override fun invoke(vararg args: Any?) {
                if (mPermissionListener?.onRequestPermissionsResult(
                        requestCode, permissions, grantResults
                    ) == true
                ) {
                    mPermissionListener = null
                }
            }
        }
    }

    /**
     * viewWillDisappear-like uninstall is sent before the root view is unmounted and the mini is
     * released, while the host can still reach a React context for this miniKey.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        LogUtils.debug(TAG,"onDestroy mini:$miniKey")
        MiniEnvironment.removeDelegate(uuid)
        sendViewEvent("uninstallFromNavigationStack")
        reactRootView?.let {
            it.unmountReactApplication()
            if (it is RNGestureHandlerEnabledRootView) {
                it.tearDown()
            }
        }
        reactRootView = null
        reactNativeHost.releaseMini(miniKey)
        reactNativeHost.currentInstanceManager()?.onHostDestroy(plainActivity)
        reactNativeHost.releaseUuid(uuid)
        reactNativeHost.removeUuid(uuid)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        LogUtils.debug(TAG,"onPause mini:$miniKey")
        // Wrapped in try so that a failing onHostPause still lets viewWillDisappear be sent.
        try {
            reactNativeHost.currentInstanceManager()?.onHostPause(plainActivity)
        } catch (t: Throwable) {
            LogUtils.error(TAG, "onHostPause", t)
        }
        sendViewEvent(EVENT_VIEW_WILL_DISAPPEAR)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        LogUtils.debug(TAG,"onResume mini:$miniKey")
        // The active uuid and mini key are recorded on the host before the instance manager
        // resumes and before any events are sent.
        reactNativeHost.setActiveUuid(uuid)
        reactNativeHost.setActiveMiniKey(miniKey)
        reactNativeHost.currentInstanceManager()?.onHostResume(
            plainActivity,
            if (plainActivity is DefaultHardwareBackBtnHandler) plainActivity else null
        )
        mPermissionsCallback?.let {
            it.invoke()
            // Cleared after one call so the same permission result is not replayed on a later
            // resume.
            mPermissionsCallback = null
        }
        sendViewEvent(EVENT_VIEW_WILL_APPEAR)
    }

    fun requestPermissions(
        permissions: Array<out String?>,
        requestCode: Int,
        listener: PermissionListener
    ) {
        // A new request replaces any listener that is still waiting for a result.
        mPermissionListener = listener
        ActivityCompat.requestPermissions(plainActivity, permissions, requestCode)
    }

    /**
     * Runs only inside runWithReactContext for this miniKey. The payload starts with the uuid, and
     * eventData is merged into it; for example, sendViewEvent("viewWillAppear") emits a map
     * holding only uuid.
     */
    fun sendViewEvent(eventName: String, eventData: ReadableMap?  = null) {
        reactNativeHost.runWithReactContext(miniKey) {
            var map: WritableMap = PickerEventEmitter.writableMapOf("uuid" to uuid)
            eventData?.let {
                map.merge(it)
            }
            LogUtils.debug(TAG, "sendViewEvent eventName:$eventName, map:$map")
            PickerEventEmitter.emit(it, eventName, map)
        }
    }

    fun setExceptionHandler(exceptionHandler: NativeModuleCallExceptionHandler) {
        mExceptionHandler = exceptionHandler
    }

    /**
     * The check throws IllegalStateException on a second call before onDestroy. The view is
     * returned right away, while startReactApplication waits inside runWithReactContext until the
     * host runs the block.
     */
    fun setUpView(context: Context, launchOptions: Bundle?): ReactRootView {
        check(reactRootView == null) { "Cannot loadApp while app is already running." }
        val reactInstanceManager = reactNativeHost.getOrCreateInstanceManager()
        reactRootView = createRootView(context)
        reactNativeHost.runWithReactContext(miniKey) {
            LogUtils.debug(TAG, "startReactApplication...miniKey: ${miniKey}")
            reactRootView?.startReactApplication(reactInstanceManager, miniKey.moduleName, launchOptions)
        }
        return reactRootView as ReactRootView
    }

    fun showDevOptions() {
        reactNativeHost.currentInstanceManager()?.showDevOptionsDialog()
    }

    companion object {
        const val TAG = "MiniReactDelegate"
        const val EVENT_VIEW_WILL_APPEAR = "viewWillAppear"
        const val EVENT_VIEW_WILL_DISAPPEAR = "viewWillDisappear"
    }
}
