/*
 * Installs a process-wide uncaught-exception handler that reports out-of-memory crashes to a
 * CrashCallback and then calls the handler it replaced. For a report, errorTypeOf classifies the
 * stack trace text, and that type picks the diagnostics gathered: /proc memory data for OTHER,
 * thread counts and a thread dump for THREAD_LIMIT, or FdCounter output and a thread dump for
 * FD_LIMIT. An ExtraInfoProvider, if set, appends its own text to the report.
 */
package app.crash;

import android.content.Context;
import android.text.TextUtils;

import app.fdcount.FdCounter;
import app.proc.ProcFiles;
import app.threads.ThreadDump;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import timber.log.Timber;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Values returned by errorTypeOf and passed as the first argument of CrashCallback.onCrash.
     */
    public @interface ErrorType {
        int OTHER = 0;
        int THREAD_LIMIT = 1;
        int FD_LIMIT = 2;
    }

    public final Thread.UncaughtExceptionHandler defaultHandler;
    private final Context context;
    public final CrashCallback callback;

    /**
     * Static and only ever set to true, so across all instances only the first out-of-memory crash
     * in the process is reported; later ones go straight to the default handler.
     */
    private static boolean handlingOom;

    /**
     * Read at crash time, so setting it after install still takes effect.
     */
    public static ExtraInfoProvider extraInfoProvider;

    public CrashHandler(Context context, Thread.UncaughtExceptionHandler defaultHandler, CrashCallback callback) {
        this.context = context;
        this.defaultHandler = defaultHandler;
        this.callback = callback;
    }

    public static String memoryInfo() {
        return "memory info:\n System Summary (From: /proc/meminfo)\n" +
                ProcFiles.readFile("/proc/meminfo", 0) +
                "-\n Process Status (From: /proc/PID/status)\n" +
                ProcFiles.readFile("/proc/self/status", 0) +
                "-\n Process Limits (From: /proc/PID/limits)\n" +
                ProcFiles.readFile("/proc/self/limits", 0) +
                "-\n" + ProcFiles.span2String() + "\n";
    }

    /**
     * Matching is by substring and in this order, so text containing both markers is THREAD_LIMIT;
     * null or empty text, or text with neither marker, gives OTHER.
     */
    public static int errorTypeOf(String errorMsg) {
        int type = ErrorType.OTHER;
        if (!TextUtils.isEmpty(errorMsg)) {
            if (errorMsg.contains("pthread_create")) {
                type = ErrorType.THREAD_LIMIT;
            } else if (errorMsg.contains("allocate JNI Env")) {
                type = ErrorType.FD_LIMIT;
            }
        }
        return type;
    }

    /**
     * Also searches the full printed trace, so an OutOfMemoryError that appears only as a cause,
     * for example wrapped in a RuntimeException, still counts; the trace is logged as a side
     * effect.
     */
    public static boolean isOutOfMemory(Throwable ex) {
        if (ex instanceof OutOfMemoryError) {
            return true;
        }
        String msg = stackTraceOf(ex);
        if (!TextUtils.isEmpty(msg)) {
            Timber.e(msg);
            if (msg.contains("OutOfMemoryError")) {
                return true;
            }
        }
        return false;
    }

    /**
     * If printing the trace throws, falls back to "bad print:" followed by the throwable's
     * toString.
     */
    public static String stackTraceOf(Throwable ex) {
        String exceptionMessage = "";
        try {
            final Writer writer = new StringWriter();
            ex.printStackTrace(new PrintWriter(writer));
            exceptionMessage = writer.toString();
        } catch (Exception e) {
            exceptionMessage = "bad print:" + ex.toString();
        }
        return exceptionMessage;
    }

    public static void install(Context context, CrashCallback callback) {
        context = context.getApplicationContext();

        final Thread.UncaughtExceptionHandler existingHandler = Thread.getDefaultUncaughtExceptionHandler();

        // Skipping when a CrashHandler is already the default keeps repeated install calls from
        // wrapping handlers inside each other.
        if (!(existingHandler instanceof CrashHandler)) {
            final CrashHandler newHandler = new CrashHandler(context, existingHandler, callback);
            Thread.setDefaultUncaughtExceptionHandler(newHandler);
        }
    }

    public static void setExtraInfoProvider(ExtraInfoProvider provider) {
        extraInfoProvider = provider;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // The flag is set before gathering diagnostics, so even if gathering fails no later
            // crash is reported.
            if (!handlingOom && isOutOfMemory(ex)) {
                handlingOom = true;
                String exceptionMessage = stackTraceOf(ex);
                Timber.tag("oom").w(exceptionMessage);
                int type = errorTypeOf(exceptionMessage);
                String extra = "";
                if (type == ErrorType.OTHER) {
                    String info = "stack:" + exceptionMessage;
                    info += "\nthreadNumAndVm:" + ThreadDump.readProcessStatus();
                    info += memoryInfo();
                    extra = info;
                } else if (type == ErrorType.THREAD_LIMIT) {
                    String info = "stack:" + exceptionMessage;
                    info += "\nthreadNumAndVm:" + ThreadDump.readProcessStatus();

                    info += "thread max: " + ThreadDump.readThreadsMax() + "\n" + ThreadDump.dumpAllThreads();
                    extra = info;
                } else if (type == ErrorType.FD_LIMIT) {
                    String info = "stack:" + exceptionMessage;
                    info += "\nFD num:" + FdCounter.countOpenFds();
                    info += "FD Limit:" + FdCounter.readMaxOpenFiles();

                    info += "\nFD info:" + FdCounter.describeFds();
                    info += "\nthread info:" + ThreadDump.dumpAllThreads();
                    extra = info;
                }
                if (extraInfoProvider != null) {
                    extra += extraInfoProvider.provide(exceptionMessage);
                }
                if (callback != null) {
                    callback.onCrash(type, exceptionMessage, extra);
                }
            }
        } catch (Throwable e) {
            // Errors raised while gathering diagnostics or in the callback, including a second
            // OutOfMemoryError, are only printed here.
            e.printStackTrace();
        }
        // Runs even when reporting threw, so the platform's usual crash handling
        // still happens.
        defaultHandler.uncaughtException(thread, ex);
    }
}
