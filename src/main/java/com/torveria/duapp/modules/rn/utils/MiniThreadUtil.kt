/*
 * Moves work between the main thread and one shared cached thread pool.
 */
package com.torveria.duapp.modules.rn.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/** The main thread and one background pool for the mini host. */
object MiniThreadUtil {
    private val main = Handler(Looper.getMainLooper())
    /**
     * A cached pool starts a new thread whenever none is idle, so background blocks never queue
     * behind each other.
     */
    private val background = Executors.newCachedThreadPool()

    /** Runs [block] on the main thread later. */
    fun post(block: () -> Unit) { main.post(block) }

    /** Runs [block] on the main thread, at once when already there. */
    fun runOnMainThread(block: () -> Unit) {
        // On the main thread, block runs before this call returns; on any other thread it is
        // queued.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else main.post(block)
    }

    fun runInBackground(block: () -> Unit) { background.execute(block) }

    fun execute(block: () -> Unit) = runInBackground(block)
}
