/*
 * Times each OkHttp call passing through this interceptor and gives the status code, response
 * request URL, elapsed milliseconds and body length to the collector as a RequestMetrics record.
 * If the collector is disabled, the request passes through untimed; a failed call is logged at
 * debug level and rethrown, so it is never reported.
 */
package app.lifecycle;

import android.util.Log;

import app.monitor.collector.BaseCollector;
import app.sdk.libs.perf.apm.record.CollectRecord;
import app.model.RequestMetrics;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import timber.log.Timber;

@Deprecated
public final class NetworkTimingInterceptor implements Interceptor {

  private BaseCollector<RequestMetrics> reporter;

  public NetworkTimingInterceptor(BaseCollector<? extends CollectRecord> reporter) {
    // Unchecked cast: report later receives RequestMetrics, so the collector must accept that
    // type.
    this.reporter = (BaseCollector<RequestMetrics>) reporter;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    if (!reporter.isEnabled()) {
      return chain.proceed(request);
    }
    long startNs = System.nanoTime();
    Response response;
    try {
      response = chain.proceed(request);
    } catch (Exception e) {
      Timber.tag("DuMonitorInterceptor").log(Log.DEBUG, "<-- HTTP FAILED: " + e);
      throw e;
    }
    long endNs = System.nanoTime();
    // Truncates to whole milliseconds, e.g. 2,999,999 ns gives 2.
    long tookMs = TimeUnit.NANOSECONDS.toMillis(endNs - startNs);

    ResponseBody responseBody = response.body();
    // -1 when there is no body.
    long contentLength = responseBody != null ? responseBody.contentLength() : -1;
    RequestMetrics metrics = new RequestMetrics(response.code(), response.request().url().toString(),
        tookMs, contentLength);
    reporter.report(metrics);
    return response;
  }
}
