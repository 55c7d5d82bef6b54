/*
 * Config key names for each feature at the top level of the apm config body; every constant here
 * is a name DefaultMonitorFactory.nameToId maps to an id.
 */
package app.apm;

public @interface MonitorType {

    String LAUNCH = "launch";

    String PAGE_NAV = "pageNav";

    String CPU = "cpu";

    String MEMORY = "memory";

    String SERVER_API = "serverApi";

    String BLOCK = "block";

    String CRASH = "crash";

    String PAGE_LEAK = "pageLeak";

    String FPS = "fps_v2";

    String MEMORY_PAGE = "memoryPage_v2";

    String ANDROID_4_CMP = "android4cmp";

    String IO = "io_v2";

    String PAGE_LIFECYCLE = "pageLifeCycle";

    String H5 = "h5";

    String TRAFFIC = "traffic_v2";

    String PICTURE = "picture";

    String APM_THREAD = "apmThread";

    String APM_THREAD_COUNT = "apmThreadCount";

    String OOM = "oom";

    String VM_SIZE = "vmSize";
}
