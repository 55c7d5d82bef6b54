/*
 * Progress is a fraction, with 0.5 meaning half done; onSuccess gets every address in one list.
 */
package app.guard

/** Hears how an upload of pictures goes: their addresses once all are up, an error, or the progress 0..1. */
interface UploadCallback {
    fun onSuccess(urls: List<String>)

    fun onError(message: String?)

    fun onProgress(progress: Double)
}
