/*
 * Samples one thread's stack repeatedly on a background looper, and formats the samples as text.
 * The task reposts itself after each sample until stop removes it. Samples stay readable after
 * stop until the next start clears them.
 */
package app.lifecycle

import android.os.Handler
import android.os.HandlerThread

/** Takes the stack of [thread] every [intervalMs] ms on [handlerThread] between start() and stop(). */
class StackSampler(private val thread: Thread, private val intervalMs: Int, handlerThread: HandlerThread) {
    private val handler = Handler(handlerThread.looper)
    private val samples = ArrayList<Array<StackTraceElement>>()
    private val task = object : Runnable {
        override fun run() {
            synchronized(samples) { samples.add(thread.stackTrace) }
            handler.postDelayed(this, intervalMs.toLong())
        }
    }

    fun start() {
        synchronized(samples) { samples.clear() }
        // Removing the task first keeps a second start from running two loops at double the rate.
        handler.removeCallbacks(task)
        handler.post(task)
    }

    fun stop() = handler.removeCallbacks(task)

    /**
     * Returns a copy taken under the lock, so callers can iterate it while sampling continues.
     */
    fun getSamples(): List<Array<StackTraceElement>> = synchronized(samples) { ArrayList(samples) }
}

/** Writes stack samples as text: each sample's frames, one a line, samples parted by a blank line. */
object StackTraceFormatter {
    /**
     * For example, samples [A] and [B, C] give "at A\n\nat B\nat C\n".
     */
    @JvmStatic
    fun format(samples: List<Array<StackTraceElement>>): String =
        samples.joinToString("\n") { stack -> stack.joinToString("") { "at $it\n" } }
}
