/*
 * Keeps process-wide registries for mini programs: installed-build records, cached in memory and
 * mirrored to a private preferences file, plus page delegates, event senders, message listeners
 * and the mini id of each React context. info loads a record from the file on first lookup, and
 * every MiniInfo setter writes all its fields back at once. Pages register under their uuid, and
 * removeDelegate drops both the delegate and the sender.
 */
package com.torveria.duapp.modules.rn.mini

import android.app.Activity
import android.content.Context
import app.rn.events.EventSender
import com.facebook.react.bridge.ReactContext
import com.torveria.duapp.modules.rn.MiniApi
import com.torveria.duapp.modules.rn.models.MiniKey
import rn.mini.host.callback.MessageHandler
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** What the host knows of the installed mini programs, their open pages and their React contexts. */
object MiniEnvironment {
    private const val PREFS = "mini_environment"
    private val infos = ConcurrentHashMap<String, MiniInfo>()
    private val delegates = ConcurrentHashMap<String, MiniReactDelegate>()
    private val senders = ConcurrentHashMap<String, EventSender>()
    private val listeners = CopyOnWriteArrayList<MessageHandler>()
    /**
     * Weak keys let destroyed React contexts go; the map is not thread-safe, hence the
     * synchronized access below.
     */
    private val contextMinis = WeakHashMap<ReactContext, String>()

    /** The installed build of a mini program, kept across starts. */
    class MiniInfo(val miniId: String) {
        var key: String = ""; private set
        var miniVersion: String = ""; private set
        var assetsPath: String = ""; private set
        var secret: String? = null; private set
        // Not written by save, so it lives only in memory.
        var imageUrl: String? = null

        fun setKey(key: String) = apply { this.key = key; save() }
        fun setMiniVersion(miniVersion: String) = apply { this.miniVersion = miniVersion; save() }
        fun setAssetsPath(assetsPath: String) = apply { this.assetsPath = assetsPath; save() }
        fun setSecret(secret: String?) = apply { this.secret = secret; save() }

        /** The key of this build: the version is what the key adds after the mini id. */
        fun miniKey(): MiniKey {
            // E.g. miniId shop with key shop_1.2.0 gives version 1.2.0; an empty key gives an
            // empty version.
            val version = key.removePrefix(miniId).removePrefix("_")
            return MiniKey(miniId, version, miniVersion, "", false)
        }

        // Does nothing while MiniApi has no context.
        private fun save() {
            prefs()?.edit()?.putString("$miniId.key", key)?.putString("$miniId.miniVersion", miniVersion)
                ?.putString("$miniId.assetsPath", assetsPath)?.putString("$miniId.secret", secret)?.apply()
        }
    }

    /** Checks, with the host's launch checker, that a mini program may open. */
    class Loader {
        fun intercept(context: Context, appId: String, result: (Boolean) -> Unit) {
            // A context that is not an Activity reaches the checker as null.
            MiniApi.config().launchChecker.check(context as? Activity, appId, result)
        }
    }

    private fun prefs() = MiniApi.context()?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** The record of [miniId], made anew (a fresh install writes it). */
    fun create(miniId: String): MiniInfo = MiniInfo(miniId).also { infos[miniId] = it }

    /**
     * Loading goes through the setters, so each one writes the values just read back to the file;
     * a missing stored key leaves key empty.
     */
    fun info(miniId: String): MiniInfo = infos.getOrPut(miniId) {
        MiniInfo(miniId).apply {
            prefs()?.let { p ->
                val storedKey = p.getString("$miniId.key", null)
                val storedVersion = p.getString("$miniId.miniVersion", "") ?: ""
                val storedPath = p.getString("$miniId.assetsPath", "") ?: ""
                val storedSecret = p.getString("$miniId.secret", null)
                storedKey?.let { setKey(it) }
                setMiniVersion(storedVersion)
                setAssetsPath(storedPath)
                setSecret(storedSecret)
            }
        }
    }

    /** The installed build of [appId]; a key with no version when none is installed. */
    fun keyOf(appId: String): MiniKey = info(appId).miniKey()

    fun getMiniKey(miniId: String): MiniKey = keyOf(miniId)

    fun loader(): Loader = Loader()

    fun addDelegate(uuid: String, delegate: MiniReactDelegate) { delegates[uuid] = delegate }

    fun removeDelegate(uuid: String) { delegates.remove(uuid); senders.remove(uuid) }

    fun findDelegate(uuid: String): MiniReactDelegate? = delegates[uuid]

    /** The page [uuid]'s receiver of events sent by other pages. */
    fun addEventSender(uuid: String, sender: EventSender) { senders[uuid] = sender }

    fun findEventSender(uuid: String): EventSender? = senders[uuid]

    /**
     * The live list: callers add and remove directly, and copy-on-write lets them iterate while it
     * changes.
     */
    fun miniListeners(): MutableCollection<MessageHandler> = listeners

    fun bindContext(context: ReactContext, miniId: String) = synchronized(contextMinis) { contextMinis[context] = miniId }

    fun miniIdOf(context: ReactContext): String? = synchronized(contextMinis) { contextMinis[context] }
}
