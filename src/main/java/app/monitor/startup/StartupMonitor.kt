/*
 * Registers a collector under feature id 200100 whose getData always returns null, so it never
 * yields a record.
 */
package app.monitor.startup

import app.monitor.collector.BaseCollector
import app.sdk.libs.perf.apm.record.CollectRecord

/** Feature 200100 ("pageLeak"): started and stopped like the others; it gathers no data of its own. */
class StartupMonitor : BaseCollector<CollectRecord>() {
    override fun getFeatureId(): Int = 200100

    override fun getData(): CollectRecord? = null
}
