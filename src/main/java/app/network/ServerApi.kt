/*
 * Joins server-call timing to its consumer: a global switch, a global listener slot, and the data
 * each timed call hands to that listener.
 */
package app.network

/** Whether server calls are timed. */
object ServerApiSwitch {
    @JvmStatic
    @Volatile
    var enabled = false
        @JvmName("isEnabled") get
        @JvmName("setEnabled") set
}

/** Where timed server calls go. */
object ServerApiHook {
    @JvmStatic
    @Volatile
    var listener: ServerApiListener? = null
}

/** Hears one timed server call. */
interface ServerApiListener {
    fun onServerApi(data: ServerApiData)
}

/** The times (ms), sizes (bytes) and outcome of one call to the app's server. */
class ServerApiData {
    @JvmField var url: String? = null
    @JvmField var apiName: String? = null
    @JvmField var startTime: Long = 0
    @JvmField var endTime: Long = 0
    @JvmField var requestTime: Long = 0
    @JvmField var responseTime: Long = 0
    @JvmField var firstByteTime: Long = 0
    @JvmField var beginTime: Long = 0
    @JvmField var lastByteTime: Long = 0
    @JvmField var requestStart: Long = 0
    @JvmField var connectedAt: Long = 0
    @JvmField var requestSize: Long = 0
    @JvmField var responseSize: Long = 0
    @JvmField var retryCount: Int = 0
    @JvmField var errorCode: Int = 0
    @JvmField var cacheHit: Boolean = false
}
