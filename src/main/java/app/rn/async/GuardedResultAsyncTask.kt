/*
 * Runs compute on a background thread, then passes its result, or null if compute threw a
 * RuntimeException, to handleResult on the main thread; exceptions from either stage are logged.
 */
package app.rn.async

import android.os.AsyncTask
import app.rn.types.LogUtils

/**
 * 在后台计算结果 Result，并在主线程处理该结果；
 * 两个阶段抛出的 RuntimeException 都会被捕获并记录日志。
 */
abstract class GuardedResultAsyncTask<Result> : AsyncTask<Void, Void, Result>() {
    companion object {
        const val TAG = "GuardedResultAsyncTask"
    }

    protected abstract fun compute(): Result?

    protected abstract fun handleResult(result: Result?)

    override fun doInBackground(vararg params: Void): Result? {
        try {
            return compute()
        } catch (e: RuntimeException) {
            LogUtils.error(TAG, e.message, e)
            // Returning null still lets onPostExecute run, so handleResult receives null after a
            // compute failure.
            return null
        }
    }

    override fun onPostExecute(result: Result) {
        try {
            handleResult(result)
        } catch (e: RuntimeException) {
            LogUtils.error(TAG, e.message, e)
        }
    }
}
