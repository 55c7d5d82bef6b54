/*
 * Turns each record's field map into one log, stamps it with the global key and build plus project
 * and module, and posts it to an AliLog cached per store name.
 */
package app.reporting

import android.app.Application
import com.aliyun.sls.android.sdk.model.Log
import com.common.yao.log.AliLog

/** Who reports: the application, its key and build, set once at start. */
object ReportingConfig {
    /**
     * Must be set before the first report; an unset key or build is sent as an empty string.
     */
    @JvmStatic var application: Application? = null
    @JvmStatic var appKey: String? = null
    @JvmStatic var buildNumber: String? = null
}

/**
 * Sends APM records to the app's log service (the server address setting `yao.server`): each record
 * goes as one log of its fields, with the app's key, build, project and module, to the store named.
 */
class DataReporter private constructor() {
    private val stores = HashMap<String, AliLog>()

    fun report(fields: Map<String, String>, logStore: String, project: String, moduleId: String) {
        val log = Log()
        fields.forEach { (k, v) -> log.PutContent(k, v) }
        log.PutContent("appKey", ReportingConfig.appKey ?: "")
        log.PutContent("buildNumber", ReportingConfig.buildNumber ?: "")
        log.PutContent("project", project)
        log.PutContent("module", moduleId)
        // The lock guards only the cache lookup, so each store name gets one AliLog; post runs
        // outside the lock.
        synchronized(stores) { stores.getOrPut(logStore) { AliLog(logStore) } }.post(log)
    }

    companion object {
        private val instance = DataReporter()

        @JvmStatic
        fun getInstance(): DataReporter = instance
    }
}
