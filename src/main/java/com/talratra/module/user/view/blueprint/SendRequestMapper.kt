/*
 * Turns each picture uri into a file path, copying content uris into the cache, then blocks until
 * the upload gives its first answer. As a result, apply returns only after the upload of all
 * pictures has answered.
 */
package com.talratra.module.user.view.blueprint

import android.net.Uri
import app.guard.uploadPathsAsObservable
import io.reactivex.functions.Function
import java.io.File

/**
 * Uploads the blueprint's local pictures (content or file uris) and gives their remote urls, in
 * the same order. It runs on the io scheduler of the send's stream.
 */
class SendRequestMapper(private val stateObserver: SendStateObserver) : Function<List<Uri>?, List<String>> {
    override fun apply(uris: List<Uri>): List<String> {
        // An empty list skips both the copy and the upload.
        if (uris.isEmpty()) return emptyList()
        val activity = stateObserver.activity
        val paths = uris.mapIndexed { i, uri ->
            if (uri.scheme == "content") {
                // A picture of the phone's album is read through its content uri into a file.
                val file = File(activity.cacheDir, "blueprint_${System.currentTimeMillis()}_$i.jpg")
                // Files are named by time and index, so the pictures of one call do not overwrite
                // each other.
                activity.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
                file.path
            } else {
                uri.path!!
            }
        }
        // blockingFirst waits on the calling thread and rethrows if the upload fails.
        return uploadPathsAsObservable(paths).blockingFirst()
    }
}
