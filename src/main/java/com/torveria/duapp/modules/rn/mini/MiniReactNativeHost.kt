/*
 * Shared per mini id through obtain. Pages attach their uuid, getOrCreateInstanceManager builds
 * the React instance lazily, and blocks given to runWithReactContext wait in a queue until a
 * context is initialized. JS exceptions go to the handler of the active uuid. releaseMini destroys
 * the instance and drops the host from the map once no other page is attached.
 */
package com.torveria.duapp.modules.rn.mini

import android.app.Application
import app.rn.mini.handlers.MiniReactPackage
import com.facebook.react.ReactInstanceEventListener
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.NativeModuleCallExceptionHandler
import com.facebook.react.bridge.ReactContext
import com.facebook.react.common.LifecycleState
import com.facebook.react.shell.MainReactPackage
import com.torveria.duapp.modules.rn.models.MiniKey
import com.torveria.duapp.modules.rn.utils.MiniFileUtils

/**
 * One React instance per mini program, shared by its open pages: built on first use with the core
 * modules and the mini program's package (MiniReactPackage), loading the installed bundle (or the
 * packager's, in development); let go when its last page leaves.
 */
class MiniReactNativeHost private constructor(
    private val application: Application,
    private var miniKey: MiniKey,
    private val develop: Boolean
) {
    companion object {
        /**
         * Keyed by mini id alone, so once a host exists obtain ignores the key and develop flag
         * passed later.
         */
        private val hosts = HashMap<String, MiniReactNativeHost>()

        fun obtain(application: Application, miniKey: MiniKey, isDevelop: Boolean): MiniReactNativeHost = synchronized(hosts) {
            hosts.getOrPut(miniKey.miniId) { MiniReactNativeHost(application, miniKey, isDevelop) }
        }

        /** Whether a React instance of [miniId] is running (its bundle files are in use). */
        fun hasBundle(miniId: String): Boolean = synchronized(hosts) { hosts[miniId]?.hasInstance() == true }
    }

    private var instanceManager: ReactInstanceManager? = null
    private val uuids = LinkedHashSet<String>()
    private val exceptionHandlers = HashMap<String, NativeModuleCallExceptionHandler?>()
    private val pending = ArrayList<(ReactContext) -> Unit>()
    private var activeUuid: String? = null
    private var activeMiniKey: MiniKey = miniKey

    fun attach(uuid: String, key: MiniKey) {
        uuids.add(uuid)
        // The key changes only while no instance runs, since a running one was built with the old
        // key's bundle file.
        if (!hasInstance()) miniKey = key
    }

    fun currentInstanceManager(): ReactInstanceManager? = instanceManager

    fun hasInstance(): Boolean = instanceManager != null

    fun isDevSupportEnabled(): Boolean = develop

    fun getOrCreateInstanceManager(): ReactInstanceManager = instanceManager ?: createInstanceManager().also { instanceManager = it }

    private fun createInstanceManager(): ReactInstanceManager {
        val builder = ReactInstanceManager.builder()
            .setApplication(application)
            .setJSMainModulePath("index")
            .addPackage(MainReactPackage())
            .addPackage(MiniReactPackage())
            .setUseDeveloperSupport(develop)
            .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
            .setJSExceptionHandler { e -> exceptionHandlers[activeUuid]?.handleException(e) ?: throw e }
        // In development no bundle file is set, so the packager serves the bundle; otherwise
        // miniKey's installed bundle at build time is used.
        if (!develop) builder.setJSBundleFile(MiniFileUtils.getBundleFile(miniKey).absolutePath)
        val manager = builder.build()
        manager.addReactInstanceEventListener(object : ReactInstanceEventListener {
            override fun onReactContextInitialized(context: ReactContext) {
                MiniEnvironment.bindContext(context, miniKey.miniId)
                // Runs a copy after clearing, so blocks that touch pending do not change the list
                // being iterated.
                val blocks = ArrayList(pending)
                pending.clear()
                blocks.forEach { it(context) }
            }
        })
        return manager
    }

    fun setExceptionHandler(uuid: String, handler: NativeModuleCallExceptionHandler?) { exceptionHandlers[uuid] = handler }

    /** Runs [block] with the React context of [key]'s instance, at once or when it is made (by a page's root view). */
    fun runWithReactContext(key: MiniKey, block: (ReactContext) -> Unit) {
        // With no instance yet the block only waits; nothing starts a context here.
        val manager = instanceManager ?: return run { pending.add(block) }
        val context = manager.currentReactContext
        if (context != null) {
            block(context)
            return
        }
        pending.add(block)
        // Starts creation only once, however many blocks arrive before the context exists.
        if (!manager.hasStartedCreatingInitialContext()) manager.createReactContextInBackground()
    }

    fun setActiveUuid(uuid: String) { activeUuid = uuid }

    fun setActiveMiniKey(key: MiniKey) { activeMiniKey = key }

    /** Ends the instance when the page leaving is the last one of [key]'s mini program. */
    fun releaseMini(key: MiniKey) {
        // E.g. with pages A and B attached, A leaving finds two uuids and keeps the instance; B
        // leaving then finds one and destroys it.
        if (uuids.size > 1) return
        instanceManager?.destroy()
        instanceManager = null
        pending.clear()
        // Removes the map entry only if it is still this host.
        synchronized(hosts) { if (hosts[key.miniId] === this) hosts.remove(key.miniId) }
    }

    fun releaseUuid(uuid: String) { exceptionHandlers.remove(uuid) }

    fun removeUuid(uuid: String) {
        uuids.remove(uuid)
        if (activeUuid == uuid) activeUuid = null
    }
}
