/*
 * Builds report text from /proc files and from the process's uptime.
 */
package app.proc

import android.os.Process
import android.os.SystemClock
import java.io.File

/** Reads files of /proc for crash reports. */
object ProcFiles {
    /** The text of [path], at most [maxLines] lines of it (0: all); "" when it can't be read. */
    @JvmStatic
    fun readFile(path: String, maxLines: Int): String = runCatching {
        // Lines are rejoined with a trailing newline, so a readable empty file yields a single
        // newline, not ""; a maxLines of 0 or less keeps every line.
        val lines = File(path).readLines()
        (if (maxLines > 0) lines.take(maxLines) else lines).joinToString("\n", postfix = "\n")
    }.getOrDefault("")

    /** How long this process has run, as text. */
    @JvmStatic
    fun span2String(): String = "process uptime: ${SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()} ms"
}
