/*
 * Holds the process's version strings: init saves a clock value as the patch version and builds
 * the build version from the package's version name plus a checked build number. getFullVersion
 * joins the two with a dot, and parseBuildNumber takes the part after the last dot of such a
 * string. Before init runs, the build version is null and the patch version 0, so getFullVersion
 * gives "null.0". Every method checks the PatchProxy redirect first.
 */
package app.robust.version;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.crash2.patch.Clock;
import app.robust.util.Logger;

public class VersionInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    // App version name followed by the build number
    private static String buildVersion;
    // Clock value captured when init runs
    private static long patchVersion;

    public static String getBuildVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3609, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return buildVersion;
    }

    public static String getFullVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3612, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getBuildVersion() + "." + getPatchVersion();
    }

    public static long getPatchVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3610, new Class[0],
                long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return patchVersion;
    }

    public static long getBaseVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3611, new Class[0],
                long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Unlike getPatchVersion, reads the clock on every call instead of returning the value
        // saved by init.
        return Clock.now();
    }

    public static String parseBuildNumber(String fullVersion) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fullVersion}, null, changeQuickRedirect, true, 3613,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String[] splited = splitVersion(fullVersion);
        if (splited != null && splited.length >= 2) {
            return splited[1];
        }

        return "0";
    }

    public static void init(Context context, String buildNumber) {
        if (PatchProxy.proxy(new Object[]{context, buildNumber}, null, changeQuickRedirect, true, 3608,
                new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        patchVersion = Clock.now();
        Logger.debug("patchVersion = " + getPatchVersion());
        try {
            // Parsed only to validate: the number is discarded and the original string kept, so
            // "305" stays "305" while "abc" or a value beyond the long range becomes "0".
            Long.parseLong(buildNumber);
        } catch (Exception e) {
            Logger.error("buildNumber非法 " + buildNumber);
            buildNumber = "0";
        }
        try {
            buildVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName + "." + buildNumber;
            Logger.debug("buildVersion = " + buildVersion);
        } catch (Exception e) {
            Logger.error(e.getMessage());
            buildVersion = "0.00.0.0";
        }
    }

    private static String[] splitVersion(String fullVersion) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fullVersion}, null, changeQuickRedirect, true, 3614,
                new Class[]{String.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        try {
            int index = fullVersion.lastIndexOf(".");
            if (index < 0) {
                Logger.error("fullVersion syntax " + fullVersion + " unsupported, not found '.'");
                return null;
            }
            String version = fullVersion.substring(0, index);
            String buildNumberString = fullVersion.substring(index + 1);
            return new String[]{version, buildNumberString};
        } catch (Exception e) {
            Logger.error("fullVersion syntax " + fullVersion + " unsupported");
        }

        return null;
    }
}
