/*
 * Sums this uid's untagged byte counts per interface into four slots, copied out only when the
 * whole file parses.
 */
package app.network.metrics

import android.os.Process
import java.io.File

/** Reads this app's bytes per interface from /proc/net/xt_qtaguid/stats: wlan* as wifi, the rest as mobile. */
class ProcBytesCollector : NetworkBytesCollector() {
    private val file = File("/proc/net/xt_qtaguid/stats")

    override fun isSupported(): Boolean = file.canRead()

    override fun readCounters(counters: LongArray): Boolean {
        if (!isSupported()) return false
        val uid = Process.myUid().toString()
        val read = LongArray(4)
        runCatching {
            file.readLines().drop(1).map { it.trim().split(Regex("\\s+")) }.filter { it.size > 7 && it[3] == uid && it[2] == "0x0" }.forEach {
                // wlan rows fill slots 0 and 1, others 2 and 3: a wlan0 row holding 5000 and 300
                // in columns 5 and 7 adds those to slots 0 and 1.
                val base = if (it[1].startsWith("wlan")) 0 else 2
                read[base] += it[5].toLong()
                read[base + 1] += it[7].toLong()
            }
        }.onFailure { return false }
        read.copyInto(counters, 0, 0, 4)
        return true
    }
}
