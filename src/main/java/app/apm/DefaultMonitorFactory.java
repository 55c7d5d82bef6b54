/*
 * Default MonitorFactory built on two hand-kept tables: nameToId turns a config key from the
 * remote apm body into a feature id, and buildMonitor turns a feature id into a new collector.
 * ApmManager.applyConfig uses the first table and ApmClient.getCollector the second, so adding a
 * feature means adding it to both in step. getListener supplies no listener for any name.
 */
package app.apm;

import app.sdk.libs.perf.apm.FeatureId;
import app.monitor.collector.AlAspectCollector;
import app.monitor.collector.AuxiliaryCollector;
import app.monitor.collector.BaseCollector;
import app.monitor.collector.BlockCollector;
import app.monitor.collector.ColdStartCollector;
import app.monitor.collector.ComponentEventCollector;
import app.monitor.collector.CpuCollector;
import app.monitor.collector.ExtraInfoCollector;
import app.monitor.collector.FpsCollector;
import app.monitor.collector.HeapMemoryMonitor;
import app.monitor.collector.IoIssueMonitor;
import app.monitor.collector.LaunchTimeCollector;
import app.monitor.collector.MemoryMonitor;
import app.monitor.collector.NativeErrorMonitor;
import app.monitor.collector.PageFpsMonitor;
import app.monitor.collector.PageSamplingMonitor;
import app.monitor.collector.ServerApiMonitor;
import app.monitor.collector.ThreadCountMonitor;
import app.monitor.collector.ThreadSamplingMonitor;
import app.monitor.collector.TrafficMonitor;
import app.sdk.libs.perf.apm.record.CollectRecord;

public class DefaultMonitorFactory implements MonitorFactory {

    @Override
    public BaseCollector<?> createMonitor(int type) {
        return buildMonitor(type);
    }

    @Override
    public int idOf(String name) {
        return nameToId(name);
    }

    /**
     * Each call builds a new instance; ApmClient caches the result per id, so a collector is built
     * once per feature until stopMonitor drops it.
     */
    private static BaseCollector<? extends CollectRecord> buildMonitor(@FeatureId int type) {
        switch (type) {
            case 100400: {
                return new HeapMemoryMonitor();
            }

            case 100700: {
                return new FpsCollector();
            }
            case 100900: {
                return new PageFpsMonitor();
            }
            case 100600: {
                return new BlockCollector();
            }
            case 100300: {
                return new CpuCollector();
            }
            case 101200: {
                return new ComponentEventCollector();
            }
            case 101300: {
                return new IoIssueMonitor();
            }
            case 101400: {
                return new AlAspectCollector();
            }
            case 101100: {
                return new AuxiliaryCollector();
            }
            case 100200: {
                return new LaunchTimeCollector();
            }
            case 101500: {
                return new ExtraInfoCollector();
            }
            case 100100: {
                return new ColdStartCollector();
            }
            case 100500: {
                return new ServerApiMonitor();
            }
            case 101600: {
                return new TrafficMonitor();
            }
            case 200200: {
                return new ThreadSamplingMonitor();
            }
            case 200300: {
                return new ThreadCountMonitor();
            }

            case 200400: {
                return new NativeErrorMonitor();
            }

            case 200500: {
                return new MemoryMonitor();
            }

            case 101000: {
                return new PageSamplingMonitor();
            }

            // Ids with no case, such as 200100 which nameToId returns for pageLeak, get this
            // placeholder with feature id -1 and no data, so the method never returns null and
            // getCollector caches the placeholder.
            default:
                return new BaseCollector<CollectRecord>() {
                    @Override
                    public int getFeatureId() {
                        return -1;
                    }

                    @Override
                    public CollectRecord getData() {
                        return null;
                    }
                };
        }
    }

    /**
     * Exact, case-sensitive matches only: "cpu" gives 100300, which buildMonitor turns into a
     * CpuCollector. Each name in MonitorType maps to one id, and any other name, including null,
     * returns -1 so applyConfig skips that key.
     */
    private static int nameToId(String name) {

        if ("launch".equals(name)) {
            return 100100;
        } else if ("pageNav".equals(name)) {
            return 100200;
        } else if ("cpu".equals(name)) {
            return 100300;
        } else if ("memory".equals(name)) {
            return 100400;
        } else if ("block".equals(name)) {
            return 100600;
        } else if ("serverApi".equals(name)) {
            return 100500;
        } else if ("crash".equals(name)) {
            return 100700;
        } else if ("android4cmp".equals(name)) {
            return 101200;
        } else if ("io_v2".equals(name)) {
            return 101300;
        } else if ("pageLifeCycle".equals(name)) {
            return 101400;
        } else if ("picture".equals(name)) {
            return 101100;
        } else if ("h5".equals(name)) {
            return 101500;
        } else if ("traffic_v2".equals(name)) {
            return 101600;
        } else if ("pageLeak".equals(name)) {
            return 200100;
        } else if ("fps_v2".equals(name)) {
            return 100900;
        } else if ("memoryPage_v2".equals(name)) {
            return 101000;
        } else if ("apmThread".equals(name)) {
            return 200200;
        } else if ("apmThreadCount".equals(name)) {
            return 200300;
        } else if ("oom".equals(name)) {
            return 200400;
        } else if ("vmSize".equals(name)) {
            return 200500;
        }

        return -1;
    }

    @Override
    public BaseCollector.Listener<? super CollectRecord> getListener(String name) {
        return null;
    }
}
