/*
 * Defines record types whose public fields are filled by collectors and then flattened by toMap
 * into ordered string pairs, each headed by its moduleId. @JvmField exposes every field to Java as
 * a plain field, so Java callers write record.count = n with no setter. Every value goes through a
 * string template, so a null text field is sent as the text "null", a Double as "0.0" and a
 * Boolean as "true" or "false".
 */
package app.model

import app.sdk.libs.perf.apm.record.CollectRecord

/** Threads of the process, reported when there are too many. */
class ThreadCountRecord : CollectRecord() {
    @JvmField var count: Int = 0
    /**
     * Only two keys are sent: a count of 57 goes out as "57" beside moduleId "apmThreadCount".
     */
    override fun toMap(): Map<String, String> = mapOf("moduleId" to "apmThreadCount", "count" to "$count")
}

/** A file I/O issue found by the I/O hook (type 3: the same file read repeatedly). */
class IoIssueRecord : CollectRecord() {
    @JvmField var fileSize: Long = 0
    @JvmField var path: String? = null
    @JvmField var stack: String? = null
    @JvmField var type: Int = 0
    @JvmField var opType: Int = 0
    @JvmField var opSize: Long = 0
    @JvmField var opCnt: Int = 0
    @JvmField var bufferSize: Long = 0
    @JvmField var opCostTime: Long = 0
    @JvmField var threadName: String? = null
    @JvmField var repeatReadCnt: Int = 0
    /**
     * All twelve keys always appear; a path, stack or thread name left null is sent as the text
     * "null" rather than left out, unlike MemoryRecord.
     */
    override fun toMap(): Map<String, String> = mapOf("moduleId" to "io_v2", "fileSize" to "$fileSize", "path" to "$path",
        "stack" to "$stack", "type" to "$type", "opType" to "$opType", "opSize" to "$opSize", "opCnt" to "$opCnt",
        "bufferSize" to "$bufferSize", "opCostTime" to "$opCostTime", "threadName" to "$threadName", "repeatReadCnt" to "$repeatReadCnt")
}

/** One call to the app's server: its times, sizes and outcome. */
class ServerApiRecord : CollectRecord() {
    @JvmField var tag: String? = null
    @JvmField var url: String? = null
    @JvmField var apiName: String? = null
    @JvmField var duration: Long = 0
    @JvmField var requestTime: Long = 0
    @JvmField var responseTime: Long = 0
    @JvmField var totalTime: Long = 0
    @JvmField var elapsed: Long = 0
    @JvmField var requestSize: Long = 0
    @JvmField var responseSize: Long = 0
    @JvmField var waitTime: Long = 0
    @JvmField var connectTime: Long = 0
    @JvmField var retryCount: Int = 0
    @JvmField var success: Int = 0
    @JvmField var errorType: Int = 0
    @JvmField var cacheHit: Boolean = false
    /**
     * success and errorType are sent as their plain ints and cacheHit as "true" or "false"; tag,
     * url and apiName become "null" when unset.
     */
    override fun toMap(): Map<String, String> = mapOf("moduleId" to "serverApi", "tag" to "$tag", "url" to "$url",
        "apiName" to "$apiName", "duration" to "$duration", "requestTime" to "$requestTime", "responseTime" to "$responseTime",
        "totalTime" to "$totalTime", "elapsed" to "$elapsed", "requestSize" to "$requestSize", "responseSize" to "$responseSize",
        "waitTime" to "$waitTime", "connectTime" to "$connectTime", "retryCount" to "$retryCount", "success" to "$success",
        "errorType" to "$errorType", "cacheHit" to "$cacheHit")
}

/** Frames per second on one page. */
class PageFpsRecord : CollectRecord() {
    @JvmField var avgFps: Double = 0.0
    @JvmField var maxFps: Double = 0.0
    @JvmField var minFps: Double = 0.0
    @JvmField var pageName: String? = null
    @JvmField var tag: String? = null
    @JvmField var duration: Long = 0
    @JvmField var frameCount: Int = 0
    @JvmField var frameList: String? = null
    /**
     * The fps values are Doubles, so 58 goes out as "58.0"; frameList is sent as it stands, in
     * whatever text form its setter used.
     */
    override fun toMap(): Map<String, String> = mapOf("moduleId" to "fps_v2", "pageName" to "$pageName", "tag" to "$tag",
        "avgFps" to "$avgFps", "maxFps" to "$maxFps", "minFps" to "$minFps", "duration" to "$duration",
        "frameCount" to "$frameCount", "frameList" to "$frameList")
}

/** Memory of the process (PSS, Java heap, native heap, in kB); background 1 when taken in the background. */
class HeapMemoryRecord : CollectRecord() {
    @JvmField var totalPssKb: Long = 0
    @JvmField var javaHeapKb: Long = 0
    @JvmField var nativeHeapKb: Long = 0
    @JvmField var background: Int = 0
    /**
     * Shares moduleId "memory" with MemoryRecord, so readers tell the two apart only by their
     * other keys, such as totalPssKb here against vmRss there.
     */
    override fun toMap(): Map<String, String> = mapOf("moduleId" to "memory", "totalPssKb" to "$totalPssKb",
        "javaHeapKb" to "$javaHeapKb", "nativeHeapKb" to "$nativeHeapKb", "background" to "$background")
}

/** The process's threads and its CPU use since the previous sample. */
class ThreadSamplingRecord() : CollectRecord() {
    @JvmField var threadCount: Int = 0
    @JvmField var usage: Double = 0.0

    /**
     * Builds a sample holding only the CPU usage; threadCount stays 0 until set, and is then sent
     * as "0".
     */
    constructor(usage: Double) : this() {
        this.usage = usage
    }

    override fun toMap(): Map<String, String> = mapOf("moduleId" to "apmThread", "threadCount" to "$threadCount", "usage" to "$usage")
}

/** An out-of-memory crash and its kind. */
class NativeErrorRecord : CollectRecord() {
    @JvmField var type: Int = 0
    @JvmField var name: String? = null
    @JvmField var message: String? = null
    /**
     * type is sent as its int; name and message become "null" when unset.
     */
    override fun toMap(): Map<String, String> = mapOf("moduleId" to "oom", "type" to "$type", "name" to "$name", "message" to "$message")
}

/** The picture feature: it carries no values. */
class AuxiliaryRecord : CollectRecord() {
    override fun toMap(): Map<String, String> = mapOf("moduleId" to "picture")
}

/** The h5 feature: it carries no values. */
class ExtraInfoRecord : CollectRecord() {
    override fun toMap(): Map<String, String> = mapOf("moduleId" to "h5")
}

/** Memory taken while a watched page is open. */
class PageSamplingRecord : CollectRecord() {
    @JvmField var pageName: String? = null
    @JvmField var tag: String? = null
    @JvmField var totalPssKb: Long = 0
    @JvmField var javaHeapKb: Long = 0
    @JvmField var nativeHeapKb: Long = 0
    /**
     * Unlike HeapMemoryRecord it has no background flag, only the page name and tag beside the
     * three kB sizes.
     */
    override fun toMap(): Map<String, String> = mapOf("moduleId" to "memoryPage_v2", "pageName" to "$pageName", "tag" to "$tag",
        "totalPssKb" to "$totalPssKb", "javaHeapKb" to "$javaHeapKb", "nativeHeapKb" to "$nativeHeapKb")
}
