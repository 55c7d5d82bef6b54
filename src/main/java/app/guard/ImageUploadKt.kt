/*
 * Uploads local images to Qiniu storage and turns each one into a URL made of the returned domain
 * plus a generated object key. Each public function first fetches an upload token through
 * YaoProvider.service.getQiNiuToken(). It then flatMaps into a per-item Observable that uploads
 * items one after another with concatMap, all through the one shared UploadManager.
 * uploadPathsAsObservable gathers the URLs into a single list. uploadPaths and uploadFiles collect
 * them locally and call the callback once the count reaches the input size; uploadFiles also
 * reports overall progress.
 */
package app.guard

import com.common.base.http.bean.BaseResponse
import com.common.base.rx.RxHelper
import com.common.base.utils.SPUtils
import com.common.yao.http.YaoObserverListener
import com.common.yao.http.YaoProvider
import com.common.yao.model.QiNiuModel
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import com.qiniu.android.common.AutoZone
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.UUID
import org.json.JSONObject

/**
 * 七牛云文件上传工具库（Kotlin版本）
 * 1. 以Rxjava2 Observable为主要实现方式
 */

private val isHttps = SPUtils.get("httpsflag", 1) == 1

/**
 * HTTPS is decided once, when this file's values are first set up, from the stored "httpsflag"
 * preference (default 1 means HTTPS); AutoZone lets the SDK pick the storage region.
 */
private val config = Configuration.Builder()
        .useHttps(isHttps)
        .zone(AutoZone.autoZone)
        .build()

/**
 * A single UploadManager serves every upload started from this file.
 */
private val uploadManager: UploadManager = UploadManager(config)

/**
 * Builds keys such as "app/<yyyyMMdd>/<uuid>.png" when name is left empty; the random UUID keeps
 * keys distinct even when the same file is uploaded twice.
 */
private fun buildKey(prefix: String = "app/", name: String = "", ext: String = "jpg") = prefix + SimpleDateFormat("yyyyMMdd").format(Date()) + "/" + name + UUID.randomUUID() + "." + ext

/**
 * 上传转Observable（路径）
 */
fun uploadPathsAsObservable(imgs: List<String>): Observable<List<String>> {
    // Because concatMap keeps input order, toList returns URLs in the order of imgs; one failed
    // upload ends the stream with an error and no partial list.
    return YaoProvider.service.getQiNiuToken()
            .flatMap { tokenModel -> buildPathObservable(tokenModel, imgs) }
            .toList()
            .toObservable()
}

/**
 * 上传（路径）
 */
fun uploadPaths(imgs: List<String>, callback: UploadCallback) {
    // Results come in input order, and the callback fires only once every path has produced a URL.
    val results = ArrayList<String>()
    val observable = YaoProvider.service.getQiNiuToken()
            .flatMap { tokenModel -> buildPathObservable(tokenModel, imgs) }

    RxHelper.subscribe(observable, object : YaoObserverListener<String>() {
        override fun onSuccess(result: String) {
            results.add(result)
            if (imgs.size == results.size) {
                callback.onSuccess(results)
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // Only the exception message is passed on, so the callback receives no cause or stack
            // trace.
            callback.onError(e.message)
        }
    })
}

/**
 * 上传（文件）
 */
fun uploadFiles(files: List<File>, callback: UploadCallback) {
    val results = ArrayList<String>()
    val observable = YaoProvider.service.getQiNiuToken()
            .flatMap { tokenModel -> buildFileObservable(tokenModel, files, callback) }

    RxHelper.subscribe(observable, object : YaoObserverListener<String>() {
        override fun onSuccess(result: String) {
            results.add(result)
            if (files.size == results.size) {
                callback.onSuccess(results)
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            callback.onError(e.message)
        }
    })
}

private fun buildPathObservable(tokenModel: BaseResponse<QiNiuModel>, imgs: List<String>): Observable<String> {
    return Observable.fromIterable(imgs)
            .concatMap { path ->
                Observable.create<String> { emitter ->
                    val pathName = File(path).name
                    // lastIndexOf gives -1 when there is no dot, so index 0 falls back to "jpg";
                    // for "photo.png" index is 6 and ext is "png".
                    val index = pathName.lastIndexOf(".") + 1
                    val ext = if (index > 0) pathName.substring(index) else "jpg"
                    val key = buildKey(ext = ext)
                    // syncPut blocks the subscribing thread until this upload finishes, which
                    // makes concatMap move strictly one file at a time.
                    val responseInfo = uploadManager.syncPut(path, key, tokenModel.data.token, null)
                    if (responseInfo.isOK()) {
                        emitter.onNext(tokenModel.data.domain + key)
                        emitter.onComplete()
                    } else {
                        // The error is emitted only while a subscriber is still attached.
                        if (!emitter.isDisposed) {
                            emitter.onError(IOException(responseInfo.error))
                        }
                    }
                }
            }
}

private fun buildFileObservable(tokenModel: BaseResponse<QiNiuModel>, files: List<File>, callback: UploadCallback): Observable<String> {
    // Counts files whose progress reached 1.0; it lives for one uploadFiles call and is shared by
    // all of that call's progress handlers.
    var counter = 0

    return Observable.fromIterable(files)
            .concatMap { file ->
                Observable.create(object : ObservableOnSubscribe<String> {
                    override fun subscribe(emitter: ObservableEmitter<String>) {
                        val fileName = file.name
                        val index = fileName.lastIndexOf(".") + 1
                        val ext = if (index > 0) fileName.substring(index) else "jpg"
                        val key = buildKey(ext = ext)
                        // put is asynchronous, so this Observable ends only from the completion
                        // handler, and concatMap starts the next file after that.
                        uploadManager.put(file, key, tokenModel.data.token, object : UpCompletionHandler {
                            override fun complete(key: String?, info: ResponseInfo, response: JSONObject?) {
                                if (info.isOK()) {
                                    emitter.onNext(tokenModel.data.domain + key)
                                    emitter.onComplete()
                                } else {
                                    if (!emitter.isDisposed) {
                                        emitter.onError(IOException(info.error))
                                    }
                                }
                            }
                        }, UploadOptions(null, null, false, object : UpProgressHandler {
                            override fun progress(key: String?, percent: Double) {
                                // 总进度 = 已完成文件数 / 文件总数 + 当前文件进度 / 文件总数
                                val totalPercent: Double = counter * 1F / files.size + percent / files.size
                                callback.onProgress(totalPercent)
                                // The counter advances only when the SDK reports exactly 1.0 for a
                                // file.
                                if (percent == 1.0) {
                                    counter++
                                }
                            }
                        }, null))
                    }
                })
            }
}
