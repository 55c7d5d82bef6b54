/*
 * Takes a snapshot of the Java runtime heap in KB when getData is called; it uses feature id
 * 100400, the same as HeapMemoryMonitor.
 */
package app.monitor.collector;

import app.model.MemoryRecord;

/**
 * 内存采集器
 */
public class MemoryInfoCollector extends BaseCollector<MemoryRecord> {
    @Override
    public MemoryRecord getData() {
        Runtime rt = Runtime.getRuntime();

        long memFree = rt.freeMemory() / 1024;
        long memMax = Runtime.getRuntime().maxMemory() / 1024;
        // Used memory is total minus free, converted with integer division to KB. For example,
        // total 65536 KB and free 16384 KB give 49152 KB. freeMemory is read once for freeKb and
        // again here, so the two readings can differ slightly.
        long memUsed = (Runtime.getRuntime().totalMemory() - rt.freeMemory()) / 1024;

        MemoryRecord memoryData = new MemoryRecord();
        memoryData.freeKb = memFree;
        memoryData.maxKb = memMax;
        memoryData.usedKb = memUsed;

        return memoryData;
    }


    @Override
    public int getFeatureId() {
        return 100400;
    }

}
