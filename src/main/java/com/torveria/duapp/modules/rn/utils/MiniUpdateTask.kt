/*
 * Installs mini program packages and tells the waiting pages the result. Callers register an
 * UpdateCallback per mini id through checkUpdate or loadLocalBundle. checkUpdate asks the package
 * service, and onPmsInfo compares the answer with the installed build. For a newer build it
 * downloads the package on a background task, and unpack replaces that build's folder and checks
 * its bundle. Results reach callbacks only through notify, always on the main thread.
 * installPackage and reportFailure are the shared ends for success and failure, and checked
 * records which mini ids were confirmed or installed during this run.
 */
package com.torveria.duapp.modules.rn.utils

import android.app.Application
import app.rn.types.CipherUtil
import app.rn.types.FileUtils
import app.rn.types.LogUtils
import app.rn.types.Md5Utils
import com.torveria.duapp.modules.rn.MiniApi
import com.torveria.duapp.modules.rn.mini.MiniBuzBundleTool
import com.torveria.duapp.modules.rn.mini.MiniEnvironment
import com.torveria.duapp.modules.rn.models.MiniKey
import com.torveria.duapp.modules.rn.models.MiniPmsModel
import com.torveria.duapp.modules.rn.net.NetHelper
import com.torveria.duapp.modules.rn.tr.ValidateException
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Gets and installs mini program packages: asks the package service (at the app's server setting) for
 * the latest package, downloads and unpacks it, checks its bundle against its secret and installs it;
 * or installs the package bundled in the app's assets. The pages waiting for a mini are told the outcome.
 */
object MiniUpdateTask {
    private const val TAG = "MiniUpdateTask"

    /**
     * onImageReady can come before the result, then onSuccess or onFailure follows. A callback
     * stays registered until unregister, so it also hears later updates of the same mini.
     */
    interface UpdateCallback {
        fun onImageReady(key: MiniKey)
        fun onSuccess(key: MiniKey)
        fun onFailure(error: MiniError)
    }

    class BundleInfo(
        val miniId: String, val key: String, val miniVersion: String, val bundleType: String?, val buzBundle: Boolean,
        val cv: String, val assetsPath: String, val secret: String?, val assetsPath2: String?
    ) {
        override fun toString() = "BundleInfo(miniId=$miniId, key=$key, miniVersion=$miniVersion, assetsPath=$assetsPath)"
    }

    class LoadResult(val bundleInfo: BundleInfo, val miniKey: MiniKey, val filePath: String)

    /**
     * Holds the last package service answer per mini id. onPmsInfo reads its model from here, so
     * the model must be stored under the id before ok arrives as true.
     */
    val pmsInfoMap: MutableMap<String, MiniPmsModel> = ConcurrentHashMap()
    private val callbacks = ConcurrentHashMap<String, CopyOnWriteArrayList<UpdateCallback>>()
    private val checked = ConcurrentHashMap.newKeySet<String>()

    private fun application() = MiniApi.requireContext() as Application

    private fun register(miniId: String, callback: UpdateCallback?) {
        // addIfAbsent keeps a page that registers twice from hearing each result twice.
        if (callback != null) callbacks.getOrPut(miniId) { CopyOnWriteArrayList() }.addIfAbsent(callback)
    }

    fun unregister(miniId: String, callback: UpdateCallback?) {
        if (callback != null) callbacks[miniId]?.remove(callback)
    }

    /** Whether this run of the app already found [miniId]'s installed package to be the latest. */
    fun hasCachedUpdate(miniId: String): Boolean = miniId in checked

    /** Asks the package service for [key]'s mini; installs a newer package, or answers the installed one. */
    fun checkUpdate(key: MiniKey, callback: UpdateCallback?) {
        register(key.miniId, callback)
        val url = System.getProperty("yao.server", "http://127.0.0.1:18080/")!!.trimEnd('/') + "/mini/package"
        NetHelper.service.get(url, mapOf("miniId" to key.miniId, "version" to key.version), emptyMap())
            .enqueue(NetPureCallback({ response ->
                val model = response.body()?.let { NetHelper.fromJson<MiniPmsModel>(it, MiniPmsModel::class.java) }
                // Only a successful status with a body that parses as MiniPmsModel counts as an
                // answer. An error status or an unparsable body takes the failure path with the
                // status code, and so does a network failure.
                if (response.isSuccessful && model != null) PmsInfoSuccessHandler(key.miniId) { onPmsInfo(key, it) }(model)
                else PmsInfoFailHandler { onPmsInfo(key, it) }(RuntimeException("package service answered ${response.code()}"))
            }, { PmsInfoFailHandler { ok -> onPmsInfo(key, ok) }(it) }))
    }

    private fun onPmsInfo(key: MiniKey, ok: Boolean) {
        val model = pmsInfoMap[key.miniId]
        if (!ok || model == null) return reportFailure(key.miniId, MiniError.CheckUpdateFail)
        MiniEnvironment.info(key.miniId).imageUrl = model.imageUrl
        notify(key.miniId) { it.onImageReady(key) }
        // Null fields become empty strings. An answer with no version therefore never takes the
        // up-to-date branch below, because either it differs from key.version or isDownloaded
        // rejects the empty version.
        val latest = MiniKey(key.miniId, model.version ?: "", model.miniVersion ?: "", model.cv ?: "", MiniBuzBundleTool.isBuzBundle(model.bundleType))
        // Same version with its bundle present means there is nothing to download, so the
        // installed key is answered and marked checked.
        if (latest.version == key.version && MiniFileUtils.isDownloaded(key)) {
            checked.add(key.miniId)
            return notify(key.miniId) { it.onSuccess(key) }
        }
        // With no package URL there is nothing to install. A missing secret also fails, so every
        // downloaded package is verified in unpack.
        val packageUrl = model.url ?: return reportFailure(key.miniId, MiniError.MiniNotFound)
        val secret = model.secret ?: return reportFailure(key.miniId, MiniError.CheckUpdateFail)
        val info = BundleInfo(key.miniId, latest.key, latest.miniVersion, model.bundleType, latest.buzBundle, latest.cv, packageUrl, secret, null)
        val file = File(application().cacheDir, "${key.miniId}_pkg_${System.currentTimeMillis()}")
        ThreadTask {
            // A failing status throws before anything is written or unpacked.
            OkHttpClient().newCall(Request.Builder().url(packageUrl).build()).execute().use { res ->
                check(res.isSuccessful) { "download ${res.code()}" }
                file.outputStream().use { out -> res.body()!!.byteStream().copyTo(out) }
            }
            unpack(info, latest, file.absolutePath)
        }.submit(UnZipSuccessHandler(info), UnZipFailHandler(file.absolutePath, info))
    }

    /** Installs the package bundled in the assets; when that fails and [key] is installed, [cacheSuccess] runs. */
    fun loadLocalBundle(key: MiniKey, callback: UpdateCallback?, error: MiniError, cacheSuccess: () -> Unit) {
        register(key.miniId, callback)
        LogUtils.i(TAG, "loadLocalBundle $key after $error")
        // Whether the installed build exists is read before the task starts, and on failure it
        // decides whether cacheSuccess may run.
        val exists = MiniFileUtils.isDownloaded(key)
        ThreadTask(LocalPackageLoader(application(), MiniApi.config().localPackageConfigAssetPath, key.miniId, exists, key))
            .submit(LocalPackageSuccessHandler, LocalPackageFailHandler(exists, { cacheSuccess() }, key, key.miniId))
    }

    /** Copies the bundled package to [filePath], then unpacks and installs it. */
    fun onLocalPackageReady(info: BundleInfo, key: MiniKey, filePath: String) {
        ThreadTask {
            FileUtils.copyAssetToFile(application(), info.assetsPath, File(filePath))
            unpack(info, key, filePath)
        }.submit(UnZipSuccessHandler(info), UnZipFailHandler(filePath, info))
    }

    /** Unpacks the package into [key]'s folder and checks its bundle against the package's secret. */
    private fun unpack(info: BundleInfo, key: MiniKey, filePath: String): MiniKey {
        // The build's folder is emptied first so that files from an earlier unpack of the same key
        // cannot stay beside the new ones. The package file is deleted once it is unpacked.
        val dir = File(MiniFileUtils.getMiniDir(key))
        FileUtils.deleteRecursively(dir)
        FileUtils.unzip(filePath, dir.absolutePath)
        FileUtils.deleteByPath(filePath)
        val bundle = MiniFileUtils.getBundleFile(key)
        if (!bundle.isFile) throw ValidateException("${key.miniId}: no ${MiniFileUtils.BUNDLE_NAME} in the package")
        // The bundle's MD5, passed through CipherUtil.encrypt, must equal the secret. On a
        // mismatch the folder is removed so that isDownloaded stays false. A null secret skips the
        // check.
        if (info.secret != null && CipherUtil.encrypt(Md5Utils.fileMd5(bundle.absolutePath)) != info.secret) {
            FileUtils.deleteRecursively(dir)
            throw ValidateException("${key.miniId}: the bundle does not match its secret")
        }
        return key
    }

    /** Asks again for the latest package of [miniId]; the pages waiting for it are told. */
    fun update(miniId: String) {
        // Clearing checked first makes hasCachedUpdate false until the new answer arrives.
        checked.remove(miniId)
        checkUpdate(MiniEnvironment.keyOf(miniId), null)
    }

    fun installPackage(key: MiniKey) {
        // Marks the mini as confirmed for this run before the listener and the pages hear of it.
        checked.add(key.miniId)
        MiniApi.configOrNull()?.miniAppListener?.onInstalled(key)
        notify(key.miniId) { it.onSuccess(key) }
    }

    fun reportFailure(miniId: String, error: MiniError) {
        LogUtils.w(TAG, "$miniId failed: $error")
        notify(miniId) { it.onFailure(error) }
    }

    private fun notify(miniId: String, block: (UpdateCallback) -> Unit) {
        // The list is copied before switching threads, so callbacks registered or removed in the
        // meantime do not change this delivery.
        val list = callbacks[miniId]?.toList() ?: return
        MiniThreadUtil.runOnMainThread { list.forEach(block) }
    }
}
