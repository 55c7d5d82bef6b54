/*
 * Fetches A/B test settings for one device and user by posting a form to the URL from
 * AppConfigProvider, then stores the returned values in a multi-process MMKV store named by the
 * provider. call() builds the request, runs it synchronously on the calling thread and parses the
 * JSON reply. If the reply is accepted, it writes the "process" and "end" objects under data
 * through saveToMmkv and records the update time. Every run, whatever its outcome, ends with one
 * AbTestReporter.report call giving the elapsed milliseconds, whether the JSON code was 200, and
 * that code.
 */
package app.abtest.fetch;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.abtest.AbTestReporter;
import app.abtest.AppConfigProvider;

import java.util.Iterator;
import java.util.concurrent.Callable;

import timber.log.Timber;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class AbTestFetchTask implements Callable<String> {

    public final String deviceUuid;
    public final String userId;
    public final String params;

    public AbTestFetchTask(String deviceUuid, String userId, String params) {
        this.deviceUuid = deviceUuid;
        this.userId = userId;
        this.params = params;
    }

    /**
     * Returns the raw response body, or "" when the HTTP status is not 200 or the request throws;
     * a body whose JSON code is not 200 is still returned, but nothing is stored and success stays
     * false.
     */
    @Override
    public String call() throws Exception {
        String result = "";
        AppConfigProvider config = AppConfigProvider.getInstance();
        Request.Builder requestBuilder = new Request.Builder();
        FormBody body = new FormBody.Builder()
                .add("device_uuid", deviceUuid)
                .add("userId", userId)
                .add("params", params)
                .build();
        Request request = requestBuilder.url(config.getUrl())
                .post(body)
                .build();

        long now = System.currentTimeMillis();
        // Stays 0 when no JSON reply is parsed, so the report then carries 0 rather than a server
        // code.
        int code = 0;
        boolean success = false;
        try {
            Response response = config.getHttpClient().newCall(request).execute();
            if (response.code() == 200) {
                result = response.body().string();
            }
            Timber.tag("abtest").d(result);
            // An empty body skips parsing; a body that is not valid JSON throws here and is logged
            // by the catch, leaving success false.
            if (!TextUtils.isEmpty(result)) {
                JSONObject responseBody = new JSONObject(result);
                code = responseBody.optInt("code");
                if (code != 200) {
                    return result;
                }
                success = true;

                JSONObject dataObj = responseBody.optJSONObject("data");
                if (dataObj != null) {
                    saveToMmkv(dataObj.optJSONObject("process"), config);
                    saveToMmkv(dataObj.optJSONObject("end"), config);

                    // Stored in seconds, not milliseconds, and only when data is present, so a 200
                    // reply without data leaves the previous time unchanged.
                    config.setLastUpdateTime(System.currentTimeMillis()/1000);
                }
            }
        } catch (Exception e) {
            Timber.tag("abtest").e(e);
        } finally {
            // Runs even on the early return above, so a JSON code such as 500 is reported with
            // success false and code 500.
            AbTestReporter.report(System.currentTimeMillis()-now,  success, code);
        }

        return result;
    }

    /**
     * Copies each top-level key of object into MMKV as a string via optString, so nested values
     * are stored as their JSON text. Pairs with an empty key or value are skipped, and stored keys
     * absent from object are left as they are. A null object writes nothing.
     */
    private void saveToMmkv(JSONObject object, AppConfigProvider config) {
        if (object == null) {
            return;
        }

        Iterator<String> iterable = object.keys();
        MMKV mmkv = MMKV.mmkvWithID(config.getMmkvId(), MMKV.MULTI_PROCESS_MODE);
        while (iterable.hasNext()) {
            String key = iterable.next();
            String value = object.optString(key);
            if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
                mmkv.putString(key, value);
            }
        }
    }
}
