/*
 * Holds the settings that ApmSdk.init reads to start monitoring, filled through chained setters
 * that each store one value and return this same instance. Nothing is checked here.
 * ApmSdk.validateConfig later rejects a null application or an empty app key or build number, so
 * those three must be set before init is called.
 */
package app.apm.setup;

import android.app.Application;

import app.apm.MonitorFactory;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;

public class ApmConfig {

    private String versionName;
    private String appKey;
    private String buildNumber;
    private Application application;
    private String endpoint;
    /**
     * ApmSdk reads this to choose "apm-dev" instead of "apm" as the module id stamped on records
     * by its default report callback.
     */
    private boolean devMode;
    /**
     * On by default. When false, ApmSdk skips all config-center setup, uses versionName as the
     * applied config value and uses 0 as the random factor.
     */
    private boolean sdkEnabled = true;
    private ExecutorService executorService;
    /**
     * The default callback merges these entries into every record after the top activity, so an
     * entry with the same key as a collected field replaces that field.
     */
    private Map<String, String> extraParams;
    private String channel;
    /**
     * When left null, ApmSdk builds its own ClientFactory around a ReportCallback.
     */
    private MonitorFactory clientFactory;
    private OkHttpClient okHttpClient;

    public String getVersionName() {
        return versionName;
    }

    public String getAppKey() {
        return appKey;
    }

    public Application getApplication() {
        return application;
    }

    public String getBuildNumber() {
        return buildNumber;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public String getChannel() {
        return channel;
    }

    public MonitorFactory getClientFactory() {
        return clientFactory;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public boolean isDevMode() {
        return devMode;
    }

    public boolean isSdkEnabled() {
        return sdkEnabled;
    }

    /**
     * Setters return this so calls can be chained before the config is passed to ApmSdk.init.
     */
    public ApmConfig setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public ApmConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public ApmConfig setApplication(Application application) {
        this.application = application;
        return this;
    }

    public ApmConfig setBuildNumber(String buildNumber) {
        this.buildNumber = buildNumber;
        return this;
    }

    public ApmConfig setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public ApmConfig setDevMode(boolean devMode) {
        this.devMode = devMode;
        return this;
    }

    public ApmConfig setSdkEnabled(boolean sdkEnabled) {
        this.sdkEnabled = sdkEnabled;
        return this;
    }

    public ApmConfig setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
        return this;
    }

    /**
     * The map is stored by reference, and ApmSdk hands that same reference to ReportCallback, so
     * later edits to it show up in later reports.
     */
    public ApmConfig setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
        return this;
    }

    public ApmConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public ApmConfig setClientFactory(MonitorFactory clientFactory) {
        this.clientFactory = clientFactory;
        return this;
    }

    public ApmConfig setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }
}
