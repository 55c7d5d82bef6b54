/*
 * Flattens one named duration with three spare ints under moduleId "launch", the id
 * ColdStartRecord also uses; unset ints go out as "0".
 */
package app.perf

import app.sdk.libs.perf.apm.record.CollectRecord

/** A named startup interval or time point of PerfTracker, with its three extra values. */
class PerfEvent : CollectRecord() {
    @JvmField var duration: Long = 0
    @JvmField var name: String? = null
    @JvmField var extraIntA: Int = 0
    @JvmField var extraIntB: Int = 0
    @JvmField var extraIntC: Int = 0
    override fun toMap(): Map<String, String> = mapOf("moduleId" to "launch", "name" to "$name", "duration" to "$duration",
        "extraIntA" to "$extraIntA", "extraIntB" to "$extraIntB", "extraIntC" to "$extraIntC")
}
