/*
 * Pulls the whole config JSON with a GET to the manager's URL, stores each non-empty top-level
 * value through ConfigPrefs and notifies the listener registered for that key.
 * ConfigCenter.refreshIfDue submits it onto the manager's executor. Each call reports the elapsed
 * time and success to StatsReporter before parsing, so parsing failures are not reflected in the
 * report.
 */
package app.configcenter.fetch;

import android.text.TextUtils;

import app.configcenter.ConfigListener;
import app.configcenter.ConfigManager;
import app.configcenter.ConfigPrefs;
import app.configcenter.StatsReporter;

import java.util.Iterator;
import java.util.concurrent.Callable;

import timber.log.Timber;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 拉取配置任务
 */
public class ConfigFetchTask implements Callable<String> {

    public final ConfigManager configManager;

    public ConfigFetchTask(ConfigManager configManager) {
        this.configManager = configManager;
    }

    @Override
    public String call() throws Exception {
        String result = "";
        Request.Builder requestBuilder = new Request.Builder();
        long now = System.currentTimeMillis();
        boolean success = false;
        try {
            // The tag parameter carries the current time in milliseconds, making each request URL
            // distinct.
            Request request = requestBuilder.url(HttpUrl.parse(configManager.getConfigUrl()).newBuilder()
                    .addQueryParameter("tag", "" + System.currentTimeMillis())
                    .build())
                    .get()
                    .build();
            OkHttpClient client = configManager.getHttpClient();
            Response response = client.newCall(request).execute();
            if (response.code() == 200) {
                result = response.body().string();
                success = true;
            }
        } catch (Exception e) {
            Timber.tag("configcenter").e(e);
        }
        // 上报信息
        StatsReporter.report(System.currentTimeMillis() - now, success);
        // 更新数据
        Timber.tag("configcenter").d(result);
        // JSON parse errors here are not caught, so call() throws and lastPullTime is not updated;
        // under executor submit the exception only surfaces through the Future.
        if (!TextUtils.isEmpty(result)) {
            JSONObject responseBody = new JSONObject(result);
            Iterator<String> iterable = responseBody.keys();
            while (iterable.hasNext()) {
                String key = iterable.next();
                String value = responseBody.optString(key);
                // optString turns numbers and nested objects into text; e.g. 120 becomes "120",
                // which the interval listener then parses.
                if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
                    ConfigPrefs.putStringValue(configManager, key, value);
                    ConfigListener listener = configManager.getListener(key);
                    if (listener != null) {
                        listener.onUpdate(value);
                    }
                }
            }
            // 更新最新拉取时间
            configManager.setLastPullTime(System.currentTimeMillis() / 1000);
        }
        return result;
    }
}
