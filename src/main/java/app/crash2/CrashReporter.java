/*
 * Collects crash-reporting settings through a chainable Builder and turns them into a
 * CrashReporter, whose only operation is start2. Each setter stores its argument unchanged and
 * returns the same builder, each getter returns the stored field, and build wraps the builder in a
 * PatchLoader. Every Builder method first offers its call to PatchProxy with its own numeric id;
 * when the result is supported, that result is returned and the method body never runs. Nothing is
 * validated, so unset fields stay null, false or zero until read.
 */
package app.crash2;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Builder.build returns a PatchLoader as the implementation; start2 is the only method a caller
 * can invoke on the result.
 */
public interface CrashReporter {

    class Builder {

        // Robust hot-patch hook; when a patch is installed, each method below is redirected through it.
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Returned by getAppKey exactly as stored; null until setAppKey is called, and setAppKey
         * accepts null or empty strings without checks.
         */
        private String appKey;

        private String appVersion;

        private String processTag;

        private Application application;

        private boolean debugMode;

        /**
         * Zero by default; setTimeoutMillis stores any long, including negative values, with no
         * range check.
         */
        private long timeoutMillis;

        /**
         * Like timeoutMillis, zero until set and never range-checked.
         */
        private long intervalMillis;

        private boolean anrEnabled;

        /**
         * Held only for later reading through getExceptionHandler; the setter does not install it
         * on any thread.
         */
        private Thread.UncaughtExceptionHandler exceptionHandler;

        public Builder setApplication(Application app) {
            // The argument array, this builder, the static hook, the parameter types and the
            // return type let the proxy find a patched setApplication; if one handles the call,
            // its Builder is returned and the field here is left unchanged.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{app}, this, changeQuickRedirect, false, 3390,
                    new Class[]{Application.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.application = app;
            // Returning this lets calls chain, e.g. new
            // Builder().setApplication(app).setAppKey(k).build().
            return this;
        }

        public Builder setAppVersion(String version) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{version}, this, changeQuickRedirect, false, 3388,
                    new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.appVersion = version;
            return this;
        }

        public Builder setDebugMode(boolean b) {
            // The boolean is boxed as a Byte, 1 for true and 0 for false, while the declared
            // parameter type stays boolean.class, so the argument array carries a Byte rather than
            // a Boolean.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 3392, new Class[]{boolean.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.debugMode = b;
            return this;
        }

        public Builder setAnrEnabled(boolean b) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 3394, new Class[]{boolean.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.anrEnabled = b;
            return this;
        }

        public Builder setTimeoutMillis(long millis) {
            // The long is boxed as a Long for the argument array, with long.class as the declared
            // type.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(millis)}, this, changeQuickRedirect,
                    false, 3396, new Class[]{long.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.timeoutMillis = millis;
            return this;
        }

        public Builder setProcessTag(String tag) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 3383,
                    new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.processTag = tag;
            return this;
        }

        public Builder setIntervalMillis(long interval) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(interval)}, this, changeQuickRedirect,
                    false, 3398, new Class[]{long.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.intervalMillis = interval;
            return this;
        }

        public Builder setExceptionHandler(Thread.UncaughtExceptionHandler handler) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{handler}, this, changeQuickRedirect, false, 3385,
                    new Class[]{Thread.UncaughtExceptionHandler.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.exceptionHandler = handler;
            return this;
        }

        public Thread.UncaughtExceptionHandler getExceptionHandler() {
            // Getters pass empty argument and type arrays; only the declared return type differs
            // between them.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3384,
                    new Class[0], Thread.UncaughtExceptionHandler.class);
            if (result.isSupported) {
                return (Thread.UncaughtExceptionHandler) result.result;
            }
            // Null when setExceptionHandler was never called or was called with null.
            return exceptionHandler;
        }

        public String getAppVersion() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3387,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return appVersion;
        }

        public String getProcessTag() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3382,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return processTag;
        }

        public long getIntervalMillis() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3397,
                    new Class[0], long.class);
            if (result.isSupported) {
                // A patched result is unboxed from Long to the primitive return value.
                return (Long) result.result;
            }
            // Zero when setIntervalMillis was never called.
            return intervalMillis;
        }

        public Application getApplication() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3389,
                    new Class[0], Application.class);
            if (result.isSupported) {
                return (Application) result.result;
            }
            return application;
        }

        public boolean isDebugMode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3391,
                    new Class[0], boolean.class);
            if (result.isSupported) {
                // A patched result is unboxed from Boolean; unpatched, the value stays false until
                // setDebugMode(true).
                return (Boolean) result.result;
            }
            return debugMode;
        }

        public boolean isAnrEnabled() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3393,
                    new Class[0], boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return anrEnabled;
        }

        public long getTimeoutMillis() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3395,
                    new Class[0], long.class);
            if (result.isSupported) {
                return (Long) result.result;
            }
            return timeoutMillis;
        }

        public String getAppKey() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3399,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return appKey;
        }

        public Builder setAppKey(String key) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 3400,
                    new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.appKey = key;
            return this;
        }

        public CrashReporter build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3386,
                    new Class[0], CrashReporter.class);
            if (result.isSupported) {
                return (CrashReporter) result.result;
            }
            // The builder itself is handed to PatchLoader as the reporter's configuration; a
            // patched build may return a different CrashReporter instead.
            return new PatchLoader(this);
        }

    }

    /**
     * Declared without parameters or return value; what starting does is decided by the
     * implementation that build returns.
     */
    void start2();

}
