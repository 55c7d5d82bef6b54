/*
 * Fills a HeapMemoryRecord from a fresh Debug.MemoryInfo in one of two ways: from the summary
 * stats or from the PSS fields. The two use different measures, so their numbers are not directly
 * comparable.
 */
package app.memory

import android.os.Debug
import app.model.HeapMemoryRecord

/** Reads the memory of this process (PSS, Java heap, native heap, in kB) from Debug.MemoryInfo. */
object HeapMemoryReader {
    /** Through the memory stats ("summary.*"). */
    @JvmStatic
    fun read(): HeapMemoryRecord {
        val info = Debug.MemoryInfo().also { Debug.getMemoryInfo(it) }
        return HeapMemoryRecord().apply {
            // A missing or non-numeric stat becomes 0, so a 0 can also mean unknown.
            javaHeapKb = info.getMemoryStat("summary.java-heap")?.toLongOrNull() ?: 0
            nativeHeapKb = info.getMemoryStat("summary.native-heap")?.toLongOrNull() ?: 0
            totalPssKb = info.getMemoryStat("summary.total-pss")?.toLongOrNull() ?: 0
        }
    }

    /** Through MemoryInfo's fields, for Android 10 where the stats may be stale. */
    @JvmStatic
    fun readFix29(): HeapMemoryRecord {
        val info = Debug.MemoryInfo().also { Debug.getMemoryInfo(it) }
        return HeapMemoryRecord().apply {
            // The PSS fields are ints in kB, widened to Long to match the record.
            javaHeapKb = info.dalvikPss.toLong()
            nativeHeapKb = info.nativePss.toLong()
            totalPssKb = info.totalPss.toLong()
        }
    }
}
