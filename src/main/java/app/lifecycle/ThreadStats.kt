/*
 * Reads a process's thread names and CPU ticks from /proc, keeping the last two readings for
 * computeUsage.
 */
package app.lifecycle

import java.io.File

/** Reads the threads and the CPU time of process [pid] from /proc. */
class ThreadStats(private val pid: Int) {
    /** One reading: the process's thread names and its CPU time in clock ticks. */
    class Snapshot(@JvmField val threads: List<String>, @JvmField val cpuTicks: Long, @JvmField val uptimeMs: Long)

    private var previous: Snapshot? = null
    private var latest: Snapshot? = null

    fun sample() {
        val dir = File("/proc/$pid/task")
        // A thread whose comm cannot be read falls back to its thread id; a directory that cannot
        // be listed gives no threads.
        val threads = dir.listFiles()?.map { runCatching { File(it, "comm").readText().trim() }.getOrDefault(it.name) } ?: emptyList()
        val ticks = runCatching {
            val stat = File("/proc/$pid/stat").readText()
            // The split starts after the last ")" because the name may hold spaces. fields[0] is
            // then the state, field 3, so fields[11] and fields[12] are fields 14 and 15.
            val fields = stat.substring(stat.lastIndexOf(')') + 2).split(" ")
            fields[11].toLong() + fields[12].toLong()  // utime, stime
        }.getOrDefault(0L)
        previous = latest
        latest = Snapshot(threads, ticks, android.os.SystemClock.uptimeMillis())
    }

    fun latestSnapshot(): Snapshot? = latest

    /** CPU use in percent between the last two samples (a clock tick is 10 ms); 0 before two samples. */
    fun computeUsage(uptimeMs: Long): Double {
        val a = previous ?: return 0.0
        val b = latest ?: return 0.0
        val wall = uptimeMs - a.uptimeMs
        // Elapsed time runs from the older reading to uptimeMs. For example, 50 ticks over 1000 ms
        // gives 50 * 10 * 100 / 1000 = 50 percent.
        return if (wall <= 0) 0.0 else (b.cpuTicks - a.cpuTicks) * 10.0 * 100.0 / wall
    }
}
