/*
 * Defines performance record types that collectors fill through @JvmField fields and that toMap
 * flattens into string pairs headed by a moduleId; a null text field becomes "null" through the
 * string templates.
 */
package app.monitor.perf.sdk.core.record

import app.sdk.libs.perf.apm.record.CollectRecord

/** A page opened: from its creation to its first frame. */
class LaunchTimeRecord : CollectRecord() {
    @JvmField var activityName: String? = null
    @JvmField var pausedActivityName: String? = null
    @JvmField var startTime: Long = 0
    @JvmField var costMs: Long = 0
    /**
     * startTime and costMs are sent as raw longs; pausedActivityName becomes "null" when no paused
     * page was set.
     */
    override fun toMap(): Map<String, String> = mapOf("moduleId" to "pageNav", "activityName" to "$activityName",
        "pausedActivityName" to "$pausedActivityName", "startTime" to "$startTime", "costMs" to "$costMs")
}

/** The old fps feature: it carries no values. */
class FpsRecord : CollectRecord() {
    override fun toMap(): Map<String, String> = mapOf("moduleId" to "fps")
}

/** One ActivityThread message (activity, service, broadcast, provider) and how long it took. */
class ComponentRecord : CollectRecord() {
    @JvmField var activityName: String? = null
    @JvmField var type: String? = null
    @JvmField var costMs: Long = 0
    @JvmField var what: Int = 0
    /**
     * what is sent as its int beside type as text; both text fields become "null" when unset.
     */
    override fun toMap(): Map<String, String> = mapOf("moduleId" to "android4cmp", "activityName" to "$activityName",
        "type" to "$type", "costMs" to "$costMs", "what" to "$what")
}

/** CPU use of the process in percent, and whether it was taken in the background (1) or not (0). */
class CpuRecord : CollectRecord() {
    @JvmField var cpuUsage: Float = 0f
    /**
     * Both values are Floats and render with a decimal point, for example 12.5 or 0.0.
     */
    @JvmField var backgroundRatio: Float = 0f
    override fun toMap(): Map<String, String> = mapOf("moduleId" to "cpu", "cpuUsage" to "$cpuUsage", "backgroundRatio" to "$backgroundRatio")
}

/** A main-thread message that ran longer than [threshold] ms, with the main thread's stack. */
class BlockRecord(@JvmField var stack: String?, @JvmField var threshold: Long) : CollectRecord() {
    /**
     * stack and threshold come only through the constructor; the sampled stack and its interval
     * stay null and 0, sent as "null" and "0", until set.
     */
    @JvmField var sampledStack: String? = null
    @JvmField var sampleInterval: Int = 0
    override fun toMap(): Map<String, String> = mapOf("moduleId" to "block", "stack" to "$stack", "threshold" to "$threshold",
        "sampledStack" to "$sampledStack", "sampleInterval" to "$sampleInterval")
}

/** The page life-cycle aspect feature: it carries no values. */
class AlAspectRecord : CollectRecord() {
    override fun toMap(): Map<String, String> = mapOf("moduleId" to "pageLifeCycle")
}

/** How the app started (cold or hot) and how long it took. */
class ColdStartRecord : CollectRecord() {
    @JvmField var coldStartMs: Long = 0
    @JvmField var durationMs: Long = 0
    @JvmField var firstCreateMs: Long = 0
    @JvmField var isColdStart: Boolean = false
    /**
     * Shares moduleId "launch" with PerfEvent; isColdStart goes out as "true" or "false".
     */
    override fun toMap(): Map<String, String> = mapOf("moduleId" to "launch", "coldStartMs" to "$coldStartMs",
        "durationMs" to "$durationMs", "firstCreateMs" to "$firstCreateMs", "isColdStart" to "$isColdStart")
}
