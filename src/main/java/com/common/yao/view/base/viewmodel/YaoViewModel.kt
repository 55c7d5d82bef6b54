/*
 * Base ViewModel that downloads image URLs and stores each body as an image, and runs coroutine
 * network calls for subclasses. On the Rx side, downloadFiles sends each response through
 * saveBodyToFile and publishes the collected files to mutableFiles. On the coroutine side,
 * launchUI stores a listener and starts a block in viewModelScope. The request helpers run the
 * call on IO, unwrap BaseResponse and report to that stored listener. launchUI must therefore run
 * before any requestSync path, because the listener field is lateinit.
 */
package com.common.yao.view.base.viewmodel

import android.app.Application
import android.content.ContentValues
import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.common.base.http.RetrofitException
import com.common.base.http.bean.BaseResponse
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.http.YaoCoroutineListener
import app.guard.StoragePaths
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.common.base.rx.RetrofitManager
import okhttp3.ResponseBody
import okio.Okio
import retrofit2.Response
import timber.log.Timber

open class YaoViewModel(application: Application) : BaseViewModel(application) {
    var mApplication: Application = application
    val mutableFiles = MutableLiveData<List<File>>()
    /**
     * Each launchUI call overwrites this, so concurrent requests report to whichever listener was
     * set last; reading it before any launchUI throws UninitializedPropertyAccessException.
     */
    private lateinit var coroutineListener: YaoCoroutineListener<Any>
    /**
     * Cold Observable: nothing is written until it is subscribed. A null body completes with no
     * item, and an IOException becomes onError.
     */
    private fun saveBodyToFile(response: Response<ResponseBody>): Observable<File> {
        return Observable.create(ObservableOnSubscribe<File> {
            try {
                Timber.tag("bzy").d("--->>>执行保存本地操作")
                response.body()?.run {
                    // A content type of image/png gives "png"; a missing content type falls back
                    // to "jpg".
                    val subtype = contentType()?.subtype() ?: "jpg"
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Android 10+: the image goes through MediaStore and no file is emitted
                        val file = File("/${UUID.randomUUID()}.${subtype}")
                        val values = ContentValues().apply {
                            put(MediaStore.Images.Media.DESCRIPTION, file.name)
                            put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
                            put(MediaStore.Images.Media.MIME_TYPE, "image/${subtype}")
                            put(MediaStore.Images.Media.TITLE, file.name)
                            put(MediaStore.Images.ImageColumns.RELATIVE_PATH, StoragePaths.getImagePicturesPath())
                        }
                        // insert can return null, in which case uri?.let yields no stream and
                        // nothing is written.
                        val uri = mApplication.contentResolver.insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                values
                        )
                        var outputStream: OutputStream? = null
                        try {
                            outputStream = uri?.let { mApplication.contentResolver.openOutputStream(it) }
                            // readByteArray loads the whole body into memory before writing it.
                            outputStream?.write(source().readByteArray())
                            outputStream?.flush()
                            outputStream?.close()
                        } catch (e: IOException) {
                        } finally {
                            // The finally block closes the stream even when the write throws, and
                            // logs any IOException from that close.
                            outputStream?.let { try {
                                outputStream.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } }
                        }
                    } else {
                        val parent = StoragePaths.getImagePath()
                        // mkdirs creates any missing parent directories; its boolean result is
                        // ignored.
                        File(parent).mkdirs()

                        val file = File("${parent}${File.separator}${UUID.randomUUID()}.${subtype}")
                        // Okio streams the body straight into the file instead of buffering it all
                        // in memory.
                        val sink = Okio.buffer(Okio.sink(file))
                        sink.writeAll(source())
                        sink.close()
                        // Only this branch emits an item, so on Q and later the stream completes
                        // empty.
                        it?.onNext(file)
                    }
                }
                it?.onComplete()
            } catch (e: IOException) {
                it?.onError(e)
            }
        })
    }

    /**
     * The caller's list is reversed in place. Because flatMap does not preserve order, files
     * arrive in completion order. toList waits for every download, and any error is only printed,
     * leaving mutableFiles unchanged.
     */
    fun downloadFiles(fileUrls: MutableList<String>) {
        fileUrls.reverse()
        Observable.fromIterable(fileUrls)
                .flatMap { RetrofitManager.getRetrofit().create(DownloadApi.SERVICE).download(it) }
                .flatMap { saveBodyToFile(
                        it
                ) }
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ files ->
                    // only publish when every url produced a file
                    if (fileUrls.size == files.size) {
                        mutableFiles.value = files
                    }
                }, { it.printStackTrace() })
    }

    /**
     * The block runs in viewModelScope, so it is cancelled when the ViewModel is cleared; the
     * default listener is an empty subclass.
     */
    fun launchUI(listener: YaoCoroutineListener<Any> = object : YaoCoroutineListener<Any>() {}, block: suspend CoroutineScope.() -> Unit) {
        coroutineListener = listener
        viewModelScope.launch { block() }
    }

    suspend fun <T : Any> request(call: suspend () -> Deferred<BaseResponse<T>>): T = requestAsync(call).await()

    /**
     * Starts requestSync on IO in viewModelScope and returns its Deferred, so several calls can be
     * awaited together.
     */
    suspend fun <T : Any> requestAsync(call: suspend () -> Deferred<BaseResponse<T>>): Deferred<T> = viewModelScope.async(Dispatchers.IO) {
        requestSync(call)
    }

    suspend fun <T : Any> requestSync(call: suspend () -> Deferred<BaseResponse<T>>): T {
        return try {
            val result = call().await()
            // Only status 0 counts as success; for example, status 500 throws a ServerException
            // carrying that status and msg, which the catch below handles like any other failure.
            if (result.status != 0) {
                throw RetrofitException.ServerException(result.status, result.msg)
            }
            result.data
        } catch (e: Throwable) {
            // report the failure on the main thread, then cancel the caller
            withContext(Dispatchers.Main) {
                coroutineListener.onError(e)
            }
            // The original error has already gone to onError, so the caller sees cancellation
            // instead of that error.
            throw CancellationException()
        } finally {
            withContext(Dispatchers.Main) {
                // Runs on success and on failure, after onError in the failure case.
                coroutineListener.onFinally()
            }
        }
    }

    /**
     * Only switches to IO, with no status check and no listener calls.
     */
    suspend fun <T : Any> requestCommom(call: suspend () -> T): T = withContext(Dispatchers.IO) {
        call()
    }

    companion object {
        /** The listener the latest launchUI set, for the request helpers that report to it. */
        @JvmStatic
        fun getCoroutineListener(viewModel: YaoViewModel): YaoCoroutineListener<Any> = viewModel.coroutineListener
    }
}
