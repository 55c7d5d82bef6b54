/*
 * Turns network call data from ServerApiHook into ServerApiRecord reports. start turns on
 * ServerApiSwitch and installs a listener that derives durations, a success flag, an error type,
 * and wait and connect times for each call. stop turns the switch off and clears the listener.
 * getData returns null, so records reach report only through the hook callback.
 */
package app.monitor.collector;

import android.app.Application;

import app.model.ServerApiRecord;
import app.network.ServerApiData;
import app.network.ServerApiHook;
import app.network.ServerApiListener;
import app.network.ServerApiSwitch;

/**
 * 服务端接口监控器
 */
public class ServerApiMonitor extends BaseCollector<ServerApiRecord> {

    @Override
    public void start(Application app) {
        if (!isEnabled()) {
            return;
        }
        ServerApiSwitch.setEnabled(true);
        ServerApiHook.setListener(new ServerApiListener() {
            @Override
            public void onServerApi(ServerApiData data) {
                ServerApiRecord info = new ServerApiRecord();
                info.tag = "serverApi";
                info.url = data.url;
                info.apiName = data.apiName;
                // duration comes from endTime minus startTime, while elapsed below uses
                // firstByteTime minus beginTime; the two use different timestamp pairs.
                info.duration = data.endTime - data.startTime;

                //http接口相关
                info.requestTime = data.requestTime;
                info.responseTime = data.responseTime;
                info.totalTime = info.requestTime + info.responseTime;
                //接口请求耗时
                info.elapsed = data.firstByteTime - data.beginTime;

                //接口的数据量
                info.requestSize = data.requestSize;
                //重试次数
                info.retryCount = data.retryCount;
                info.responseSize = data.responseSize;
                info.cacheHit = data.cacheHit;

                // 1. 调用是否成功
                info.success = data.errorCode > 0 ? 1 : 0;
                // 2. 优先error type
                // 3. 连接错误
                // 4. 读取错误
                if (data.errorCode < 0) {
                    info.errorType = -1;
                } else if (data.lastByteTime < 0) {
                    info.errorType = -2;
                } else {
                    info.errorType = 0;
                }


                //服务器响应耗时
                if (data.requestStart > 0) {
                    if (data.firstByteTime > 0) {
                        info.waitTime = data.firstByteTime - data.requestStart;
                    } else if (data.lastByteTime > 0) {
                        info.waitTime = data.lastByteTime - data.requestStart;
                    }
                }

                //连接服务器的时间
                if (data.requestStart > 0) {
                    if (data.connectedAt > 0) {
                        info.connectTime = data.connectedAt - data.requestStart;
                    } else if (data.firstByteTime > 0) {
                        info.connectTime = data.firstByteTime - data.requestStart;
                    }
                }

                report(info);
            }
        });

    }

    @Override
    public void stop(Application app) {
        // The switch is turned off and the listener cleared, so calls made after stop are no
        // longer turned into reports.
        ServerApiSwitch.setEnabled(false);
        ServerApiHook.setListener(null);
    }

    @Override
    public int getFeatureId() {
        return 100500;
    }

    @Override
    public ServerApiRecord getData() {
        return null;
    }


}
