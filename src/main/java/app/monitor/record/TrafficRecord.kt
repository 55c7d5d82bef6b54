/*
 * Holds one snapshot of the app's byte counters and turns two snapshots into the bytes moved
 * between them, then flattens either into string pairs under moduleId "traffic_v2".
 */
package app.monitor.record

import app.sdk.libs.perf.apm.record.CollectRecord

/** Bytes the app sent and received over mobile and wifi, counted since boot, at [timestamp]. */
class TrafficRecord : CollectRecord() {
    @JvmField var mobileBytesRx: Long = 0
    @JvmField var mobileBytesTx: Long = 0
    @JvmField var wifiBytesRx: Long = 0
    @JvmField var wifiBytesTx: Long = 0
    @JvmField var timestamp: Long = 0
    @JvmField var tag: String? = null

    /** The bytes counted since [base] (all of them when there is none). */
    fun diffFrom(base: TrafficRecord?): TrafficRecord {
        // Without a base this very instance is returned, not a copy.
        if (base == null) return this
        return TrafficRecord().also {
            // For example, mobileBytesRx 1500 against a base of 1000 gives 500; timestamp and tag
            // come from this record, not the base.
            it.mobileBytesRx = mobileBytesRx - base.mobileBytesRx
            it.mobileBytesTx = mobileBytesTx - base.mobileBytesTx
            it.wifiBytesRx = wifiBytesRx - base.wifiBytesRx
            it.wifiBytesTx = wifiBytesTx - base.wifiBytesTx
            it.timestamp = timestamp
            it.tag = tag
        }
    }

    override fun toMap(): Map<String, String> = mapOf("moduleId" to "traffic_v2", "tag" to "$tag",
        "mobileBytesRx" to "$mobileBytesRx", "mobileBytesTx" to "$mobileBytesTx", "wifiBytesRx" to "$wifiBytesRx",
        "wifiBytesTx" to "$wifiBytesTx", "timestamp" to "$timestamp")
}
