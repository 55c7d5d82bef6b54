/*
 * Mutable holder of a patch name, enabled flag and timestamp.
 */
package app.crash2;

import android.app.Application;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.crash2.patch.Clock;
import app.crash2.patch.PatchConfig;
import app.crash2.patch.PatchFetchListener;
import app.crash2.patch.PatchFetcher;
import app.crash2.patch.PatchFilter;
import app.crash2.patch.PatchInstallListener;
import app.crash2.patch.PatchValidator;
import app.crash2.patch.ServiceLauncher;
import app.safe.crash.CrashHandler;
import app.safemode.client.sdk.core.monitor.report.ColdStartReporter;
import app.safemode.client.sdk.core.monitor.report.TrackUtils;
import app.crash2.state.PatchGuard;
import app.crash2.state.ProcessStateStore;
import app.robust.util.ForegroundTracker;
import app.robust.util.Logger;
import app.robust.version.PatchRecord;
import app.robust.version.PatchStatus;
import app.robust.version.VersionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The loader implements PatchInstallListener and passes itself to Clock, so Clock's install
 * outcome comes back through onPatchInstalled, which releases the latch runInstall waits on.
 */
public class PatchLoader implements CrashReporter, PatchInstallListener {

    /**
     * Assigned when a patch covering this class is loaded. Each PatchProxy.proxy call below passes
     * it with a per-method number; when the result isSupported, the patch has handled the call and
     * the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static and volatile so the calling thread and the worker threads see one value. runInstall
     * sets it and clears it when the latch opens or config is off. While it is set, runInstall,
     * startHotStartInstall and installHotPatch all return early.
     */
    public static volatile boolean isRunning = false;
    /**
     * Only the constructor writes this. It becomes false for a disabled builder and true once
     * appKey and process tag are present; an early return on a missing key or tag leaves it as it
     * was.
     */
    public static boolean isEnabled = false;
    /**
     * True for runs begun by start() and false for hot starts. selectPatch reads it to choose
     * between recording the build version and checking the activity count, and canApplyPatch
     * passes it to PatchValidator.
     */
    private static boolean coldStart = false;

    private Application application;
    private String appKey;

    /**
     * Reset by both onFetchStart and onStartDownload, so fetch and download durations are measured
     * from whichever of the two ran last.
     */
    private long downloadStartTime;
    /**
     * Set just before Clock runs; onPatchInstalled tracks the elapsed time from it.
     */
    private long installStartTime;

    /**
     * Kept from onStartDownload so that onDownloadSuccess can report it.
     */
    private String downloadUrl;
    /**
     * Kept from onFetchStart so that onFetchSuccess can report it alongside the patch name.
     */
    private String fetchKey;
    /**
     * 2 * 1000 = 2000 ms, the time monitorInstallTimeout sleeps before counting down any latch
     * counts still held.
     */
    public final static long MONITOR_TIMEOUT_MS = 2 * 1000;

    /**
     * Recreated on each runInstall, with a count of 1 on the backdoor path and 2 in-process. It is
     * volatile because worker threads and the listener count it down while the starting thread
     * awaits it.
     */
    private volatile CountDownLatch installLatch;
    /**
     * Written by selectPatch, which leaves it null when nothing is chosen. The MD5 check,
     * canApplyPatch and onPatchInstalled all read it.
     */
    private volatile PatchRecord selectedPatch;

    /**
     * Stays null when the constructor returns early, which turns both start() and hot start into
     * no-ops.
     */
    private CrashReporter.Builder buildConfig;

    /**
     * A disabled builder only initialises ColdStartReporter and reports one cold event, so no
     * crash handler or foreground callback is registered. A null appKey or process tag logs an
     * error and returns before any state is set.
     */
    public PatchLoader(CrashReporter.Builder builder) {
        if (!builder.isEnabled()) {
            isEnabled = false;
            ColdStartReporter.getInstance().init(builder.getApplication()
                        ,builder.getAppKey()
                        ,builder.getAppVersion()
                        ,builder.isAnrEnabled());
            ColdStartReporter.reportColdEvent(TrackUtils.buildColdEvent(builder.getApplication(),false,null,1,"0"));
            return;
        }

        if (builder.getAppKey() == null) {
            Logger.error("appKey is null");
            return;
        }
        if (builder.getProcessTag() == null) {
            Logger.error("patchPackagePrefix is null");
            return;
        }

        isEnabled = true;
        this.application = builder.getApplication();
        this.appKey = builder.getAppKey();

        // buildConfig must be assigned before applyBuildConfig, because installExceptionHandler
        // inside it hands buildConfig to CrashHandler; application is likewise set first because
        // applyBuildConfig reads this.application.
        buildConfig = builder;
        applyBuildConfig(builder);

        final ForegroundTracker foregroundTracker = new ForegroundTracker();
        // Seeds the tracker's background time with the current time, then registers the callback
        // through which the tracker starts a hot install.
        foregroundTracker.setBackgroundTime(System.currentTimeMillis());
        foregroundTracker.registerLifecycleCallbacks(application, () -> {
            //热启动安装
            startHotStartInstall();
        });
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3401, new Class[0], void.class).isSupported) {
            return;
        }

        // Marking coldStart before runInstall makes selectPatch record the build version instead
        // of checking the activity count.
        if (buildConfig != null && buildConfig.isEnabled()) {
            coldStart = true;
            Logger.debug("cold start");
            runInstall();
        }
    }

    private void startHotStartInstall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3418, new Class[0], void.class).isSupported) {
            return;
        }
        if (buildConfig == null) {
            Logger.debug("hot start invalid: mBuild is null");
            return;
        }
        if (!buildConfig.isEnabled()) {
            Logger.debug("hot start invalid: isEnable is false");
            return;
        }
        //如果是正在安装新版本，则退出
        if (isRunning) {
            return;
        }
        // Clearing coldStart makes selectPatch refuse to pick a patch while the activity count is
        // non-zero.
        coldStart = false;

        Logger.debug("hot start");
        runInstall();
    }

    /**
     * Blocks the calling thread until installLatch reaches zero, so the caller resumes only after
     * selection and install have finished or been skipped.
     */
    private void runInstall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3402, new Class[0], void.class).isSupported) {
            return;
        }
        // A run already in progress is tracked and dropped rather than queued.
        if (isRunning) {
            TrackUtils.track(application, null, 13);
            Logger.debug("isRunning");
            return;
        }
        isRunning = true;

        Logger.debug("run...");

        if (PatchConfig.isConfigEnabled()) {

            // On the backdoor path the install is handed to launchBackdoorInstall on a new thread
            // with a single count, and this path returns without starting the fetch thread.
            if (ServiceLauncher.shouldUseBackdoor(application.getApplicationContext())) {
                Logger.debug("start Backdoor Service");
                installLatch = new CountDownLatch(1);
                new Thread(()-> launchBackdoorInstall()).start();
                try {
                    installLatch.await();
                    Logger.debug("CountDownLatch 0 install finish");
                    isRunning = false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return;
            }

            // Two counts: runPatchInstallThread releases one right after selection, and the second
            // when the install is skipped, fails the MD5 check, or reports back through
            // onPatchInstalled.
            installLatch = new CountDownLatch(2);

            //开始安装线程
            Thread installThread = new Thread(()->runPatchInstallThread());
            installThread.setName("DuPatchThread");
            installThread.start();

            //等待安装
            try {
                Logger.debug("CountDownLatch await");
                installLatch.await();
                Logger.debug("CountDownLatch awake");
                isRunning = false;

                // Fetching starts only after the local install step has released the latch, and on
                // its own thread, so the blocked caller is not kept waiting for the fetch.
                Thread fetchThread = new Thread(()->fetchPatchOnMainProcess());
                fetchThread.setName("DuPatchFetchThread");
                fetchThread.start();
            } catch (Exception e) {
                Logger.error(e.getLocalizedMessage());
                e.printStackTrace();
            }

        } else {
            // With config off no threads start, so isRunning is cleared straight away.
            Logger.debug("config off");
            TrackUtils.track(application, null, 14);
            isRunning = false;
        }
    }

    private void installExceptionHandler(Application application, Thread.UncaughtExceptionHandler exHandler) {
        // Wraps the builder's handler in a CrashHandler that also receives buildConfig, and makes
        // it the JVM-wide default for threads that have no handler of their own.
        if (PatchProxy.proxy(new Object[]{application, exHandler}, this, changeQuickRedirect, false, 3408,
                new Class[]{Application.class, Thread.UncaughtExceptionHandler.class}, void.class).isSupported) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(application, exHandler, buildConfig));
    }

    // Tracks the patch's version numbers when it fails validation
    private boolean checkPatchValid(final PatchRecord patchRecord) {
        // Used as the first filter in selectPatch. It returns true when PatchValidator accepts the
        // record and false otherwise.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{patchRecord}, this, changeQuickRedirect, false, 3415,
                new Class[]{PatchRecord.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!PatchValidator.isValid(patchRecord)) {
            PatchStatus patchStatus = patchRecord.getStatus();
            // Versions default to 0 when the record has no status, so a null status is tracked as
            // "0", "0", "0".
            int major=0,minor=0,patch=0;
            if ( patchStatus != null ) {
                major = patchStatus.getMajorVersion();
                minor = patchStatus.getMinorVersion();
                patch = patchStatus.getPatchVersion();
            }
            TrackUtils.track(application, null, 17,
                    String.valueOf(major),String.valueOf(minor),String.valueOf(patch));
            Logger.debug(".error invalid");
            return false;
        }
        Logger.debug(".error valid");
        return true;
    }

    @Override
    public void onPatchInstalled(boolean success, boolean robustSuccess, String message) {
        // The proxy call boxes each boolean as a Byte of 1 or 0, while the Class array still names
        // boolean.class.
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Byte(robustSuccess ? (byte) 1 : (byte) 0), message},
                this, changeQuickRedirect, false, 3409,
                new Class[]{boolean.class, boolean.class, String.class}, void.class).isSupported) {
            return;
        }
        Logger.debug("patch install " + (success ? "success" : "fail " + message));
        Logger.debug("patch validate " + (robustSuccess ? "success" : "fail " + message));

        if (success) {
            // Elapsed install time; for example, installStartTime 1000 and a current time of 1450
            // are tracked as "450".
            TrackUtils.track(application, selectedPatch, 5,
                    String.valueOf(System.currentTimeMillis() - installStartTime));

            if (robustSuccess) {
                Logger.debug("robust check success. full version code currently: " + Clock.getFullVersionCode());
                TrackUtils.track(application, null, 6, String.valueOf(Clock.getFullVersionCode()));
            } else {
                Logger.debug("robust check fail");
                TrackUtils.track(application, selectedPatch, 23);
                // A failed check after a successful install is reported to PatchStatus under code
                // 3, and a failed install under code 1; both use the selected patch's name.
                PatchStatus.report(3, selectedPatch.getInfo().getPatchName());
            }
        } else {
            PatchStatus.report(1, selectedPatch.getInfo().getPatchName());
            TrackUtils.track(application, null, 22, message);
        }
        Logger.debug("CountDownLatch 0 install finish");
        // Every outcome ends with one countDown. For a hot install the latch from the earlier run
        // is already at zero, and countDown on a zero count has no effect.
        if(installLatch != null){
            installLatch.countDown();
        }
    }

    private void launchBackdoorInstall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3417, new Class[0], void.class).isSupported) {
            return;
        }
        // The single count is released as soon as ServiceLauncher.launch returns, so runInstall
        // waits only for that call.
        ServiceLauncher.launch(application, buildConfig.getProcessTag());
        installLatch.countDown();
    }

    /**
     * run in a separate thread
     */
    private void runPatchInstallThread() {
        // The first countDown follows selection whatever its result. After that, each path ends
        // with exactly one more: no patch, install refused, MD5 mismatch, or onPatchInstalled once
        // Clock is done.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3416, new Class[0], void.class).isSupported) {
            return;
        }
        // Reset before selection so that a patch from an earlier run is never reused when this run
        // selects nothing.
        selectedPatch = null;
        selectPatch();

        Logger.debug("CountDownLatch 1");
        installLatch.countDown();

        if (selectedPatch == null) {
            //无需安装
            installLatch.countDown();
            return;
        }

        if ("1".equals(selectedPatch.getInfo().getAsyncFlag())) {
            Logger.debug("CountDownLatch 0 async");
        }
        //是否允许安装
        TrackUtils.track(application, null, 3);
        // Permission is checked before the MD5 so that a refused patch is never hashed.
        if (canApplyPatch()) {
            if (verifyPatchMd5()) {
                installStartTime = System.currentTimeMillis();
                new Clock(application, buildConfig.getProcessTag(), selectedPatch, this).run();
            } else {
                Logger.debug("check md5 fail");
                TrackUtils.track(application, null, 21, PatchValidator.md5FailReason, selectedPatch.getInfo().getPatchMd5());
                // An MD5 mismatch rolls the selected patch back through PatchGuard and releases
                // the second count here, since Clock is never run.
                PatchGuard.rollback(selectedPatch);
                Logger.debug("CountDownLatch 0 md5 fail");
                installLatch.countDown();
            }
        } else {
            TrackUtils.track(application, selectedPatch, 18);
            //不安装 解除锁
            installLatch.countDown();
        }
    }

    /**
     * Triggered by the fetch listener. It follows the same select, MD5 and Clock sequence as
     * runPatchInstallThread, but has no canApplyPatch step and no latch counts of its own.
     * selectPatch here sees whichever coldStart the last run set.
     */
    private void installHotPatch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3403, new Class[0], void.class).isSupported) {
            return;
        }
        if (isRunning) {
            return;
        }

        // 6.0 以下不支持热更新
        if (Build.VERSION.SDK_INT < 23) {
            Logger.error("under Android M, skip hot install");
            return;
        }

        selectedPatch = null;
        selectPatch();
        if (selectedPatch != null) {
            if (verifyPatchMd5()) {
                installStartTime = System.currentTimeMillis();
                new Clock(application, buildConfig.getProcessTag(), selectedPatch, this).run();
            } else {
                Logger.debug("check md5 fail");
                TrackUtils.track(application, null, 21, PatchValidator.md5FailReason, selectedPatch.getInfo().getPatchMd5());
                PatchGuard.rollback(selectedPatch);
                Logger.debug("CountDownLatch 0 md5 fail");
            }
        }
    }

    /**
     * Leaves selectedPatch null on every early return: a non-zero activity count on a hot start, a
     * PatchGuard refusal, no record passing both filters, or a failed copy. Only a record that
     * PatchValidator.copyPatch copied successfully is selected.
     */
    private void selectPatch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3404, new Class[0], void.class).isSupported) {
            return;
        }
        // Stays -1 on a cold start, so the event below is tracked as "1", "-1"; a hot start that
        // gets past the count check is tracked as "0", "0".
        int hotVal = -1;
        if (coldStart) {
            ProcessStateStore.recordBuildVersion(VersionInfo.getBuildVersion());
        } else {
            hotVal = ForegroundTracker.getCurrentActivityCount();
            if (hotVal != 0) {
                TrackUtils.track(application, null, 15, String.valueOf(hotVal));
                Logger.debug("hot start invalid: count " + hotVal);
                return;
            }
            Logger.debug("hot start");
        }

        TrackUtils.track(application, null, 2, isColdStart() ? "1" : "0", String.valueOf(hotVal));

        if (!PatchGuard.isAllowed()) {
            TrackUtils.track(application, null, 16);
            return;
        }

        // validate prior patch first
        PatchFilter priorValidFilter = new PatchFilter() {
            @Override
            public boolean accept(PatchRecord p) {
                return checkPatchValid(p);
            }
        };
        PatchFilter lowerVersionFilter = new PatchFilter() {
            @Override
            public boolean accept(PatchRecord p) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{p}, null, changeQuickRedirect, true, 3414,
                        new Class[]{PatchRecord.class}, boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (!PatchValidator.isVersionAllowed(p)) {
                    Logger.debug("lower version, skip...");
                    return false;
                }
                return true;
            }
        };
        // Both filters go to selectValidPatch in one list, with priorValidFilter first; a null
        // result means no record passed.
        List<PatchFilter> appliedFilters = new ArrayList<>();
        appliedFilters.add(priorValidFilter);
        appliedFilters.add(lowerVersionFilter);

        PatchRecord validPatch = PatchValidator.selectValidPatch(appliedFilters);
        if (validPatch == null) {
            Logger.debug("validate error");
            return;
        }

        Logger.debug("copy patch");
        if (PatchValidator.copyPatch(validPatch)) {
            Logger.debug("track 4 isCold = " + isColdStart());
            TrackUtils.track(application, null, 4, validPatch.getInfo().getPatchName());
            Logger.debug("track 4 finish " + isColdStart());
            selectedPatch = validPatch;
            Logger.info("select " + selectedPatch);
        } else {
            Logger.error("copy error");
        }
    }

    private boolean verifyPatchMd5() {
        // Reads selectedPatch, so it must run after selectPatch; both callers test it for null
        // first.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3406, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return PatchValidator.isMd5Valid(selectedPatch);
    }

    private boolean canApplyPatch() {
        // Passes coldStart with the record, so the decision can depend on the start type.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3405, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return PatchValidator.canApply(selectedPatch, coldStart);
    }

    public static boolean isColdStart() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3412, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return coldStart;
    }

    private void applyBuildConfig(CrashReporter.Builder build) {
        // Pushes builder values into the static helpers that later steps read: PatchConfig for
        // runInstall's enabled check, VersionInfo for the build version recorded in selectPatch,
        // and PatchFetcher.anrEnabled for fetching.
        if (PatchProxy.proxy(new Object[]{build}, this, changeQuickRedirect, false, 3407, new Class[]{CrashReporter.Builder.class},
                void.class).isSupported) {
            return;
        }
        ProcessStateStore.init(this.application);
        String versionName = build.getAppVersion();
        VersionInfo.init(this.application, versionName);
        PatchConfig.setEnabled(build.isEnabled());
        PatchConfig.setTimeoutMillis(build.getTimeoutMillis());
        PatchConfig.setIntervalMillis(build.getIntervalMillis());
        TrackUtils.initTrack(this.application, build.getAppKey(), build.getAppVersion(), build.isAnrEnabled());
        PatchFetcher.anrEnabled = build.isAnrEnabled();
        installExceptionHandler(this.application, build.getExceptionHandler());
    }

    private void startMonitorThread() {
        // Runs monitorInstallTimeout on its own named background thread, so the sleep does not
        // block the caller.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3410, new Class[0], void.class).isSupported) {
            return;
        }
        new Thread(() -> {
            monitorInstallTimeout();
        }, "DuPatchMonitorThread").start();
    }

    private void monitorInstallTimeout() {
        // After the sleep, counts installLatch down if counts are still held; a null latch or one
        // already at zero is left alone. An interrupted sleep is only logged.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3413, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            Logger.info("start monitor");
            Thread.sleep(MONITOR_TIMEOUT_MS);
            Logger.info("end monitor");
            if (installLatch != null && installLatch.getCount() > 0) {
                for (int i = 0; i < installLatch.getCount(); i++) {
                    Logger.error("overtime!!! force awake main thread");
                    installLatch.countDown();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            Logger.error(e.getLocalizedMessage());
        }
    }

    private void fetchPatchOnMainProcess() {
        // Runs on the fetch thread once the install step is done. The listener below only logs and
        // tracks each stage, except onStartHotInstall, which calls installHotPatch on the loader.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3411, new Class[0], void.class).isSupported) {
            return;
        }

        Logger.debug("start fetch on main process");
        PatchFetcher fetcher = new PatchFetcher();
        fetcher.fetch(appKey,
                false,
                new PatchFetchListener() {
                    // The listener has its own redirect field, so its methods can be patched
                    // separately from the loader's.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onStartHotInstall() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3419, new Class[0], void.class).isSupported) {
                            return;
                        }
                        Logger.debug("start hot install");
                        PatchLoader.this.installHotPatch();
                    }

                    @Override
                    public void onNoPatch() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3424, new Class[0], void.class).isSupported) {
                            return;
                        }
                        Logger.debug("noPatch");
                    }

                    @Override
                    public void onContainsPatch(String patchName, String patchUrl, String patchMd5) {
                        if (PatchProxy.proxy(new Object[]{patchName, patchUrl, patchMd5}, this, changeQuickRedirect, false, 3423, new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
                            return;
                        }
                        Logger.debug("containsPatch");
                        TrackUtils.track(PatchLoader.this.application, null, 10, patchName, patchUrl, patchMd5);
                    }

                    @Override
                    public void onFetchError(String info) {
                        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3422, new Class[]{String.class}, void.class).isSupported) {
                            return;
                        }
                        Logger.debug("fetchError");
                        TrackUtils.track(PatchLoader.this.application, null, 25, info, String.valueOf(System.currentTimeMillis() - PatchLoader.this.downloadStartTime));
                    }

                    @Override
                    public void onFetchStart(String hash) {
                        if (PatchProxy.proxy(new Object[]{hash}, this, changeQuickRedirect, false, 3420, new Class[]{String.class}, void.class).isSupported) {
                            return;
                        }
                        // Each stage records its start time and key here; the matching error and
                        // success callbacks report against these values.
                        PatchLoader.this.downloadStartTime = System.currentTimeMillis();
                        Logger.debug("fetch has start");
                        TrackUtils.track(PatchLoader.this.application, null, 8, hash);
                        PatchLoader.this.fetchKey = hash;
                    }

                    @Override
                    public void onFetchSuccess(String patchName) {
                        if (PatchProxy.proxy(new Object[]{patchName}, this, changeQuickRedirect, false, 3421, new Class[]{String.class}, void.class).isSupported) {
                            return;
                        }
                        Logger.debug("fetchSuccess");
                        TrackUtils.track(PatchLoader.this.application, null, 9, patchName, PatchLoader.this.fetchKey, String.valueOf(System.currentTimeMillis() - PatchLoader.this.downloadStartTime));
                    }

                    @Override
                    public void onStartDownload(String info) {
                        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3425, new Class[]{String.class}, void.class).isSupported) {
                            return;
                        }
                        PatchLoader.this.downloadUrl = info;
                        PatchLoader.this.downloadStartTime = System.currentTimeMillis();
                        Logger.debug("startDownload");
                        TrackUtils.track(PatchLoader.this.application, null, 11, info);
                    }

                    @Override
                    public void onDownloadError(String info) {
                        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3427, new Class[]{String.class}, void.class).isSupported) {
                            return;
                        }
                        Logger.debug("downloadError");
                        TrackUtils.track(PatchLoader.this.application, null, 27, info, String.valueOf(System.currentTimeMillis() - PatchLoader.this.downloadStartTime));
                    }

                    @Override
                    public void onDownloadSuccess() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3426, new Class[0], void.class).isSupported) {
                            return;
                        }
                        Logger.debug("downloadSuccess");
                        TrackUtils.track(PatchLoader.this.application, null, 12, PatchLoader.this.downloadUrl, String.valueOf(System.currentTimeMillis() - PatchLoader.this.downloadStartTime));
                    }

                    @Override
                    public void onFetchProgress(long total, long size) {
                        if (PatchProxy.proxy(new Object[]{new Long(total), new Long(size)}, this, changeQuickRedirect, false, 3428, new Class[]{long.class, long.class}, void.class).isSupported) {
                            return;
                        }
                        Logger.debug("cd");
                        // total is reported as its absolute value, so -512 is tracked as "512";
                        // size is sent as given.
                        TrackUtils.track(PatchLoader.this.application, null, 24, String.valueOf(Math.abs(total)), String.valueOf(size));
                    }
                });
    }
}
