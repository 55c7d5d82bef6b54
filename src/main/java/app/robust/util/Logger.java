/*
 * Writes messages to the Android log under one fixed tag at debug, info and error levels. Each
 * Safe variant adds the prefix "safe process-- " and passes through the plain method of its level,
 * and normalizeMessage swaps a null message for the text "null msg". Every method first checks the
 * PatchProxy redirect and returns early when a patch handles the call.
 */
package app.robust.util;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Logger {
    private static String TAG = "RobustPlus";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void debug(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 3615, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Unlike info and error, a null message here is dropped instead of logged as "null msg".
        if (msg != null) {
            Log.d(TAG, msg);
        }
    }

    public static void debugSafe(String safeMsg) {
        if (PatchProxy.proxy(new Object[]{safeMsg}, null, changeQuickRedirect, true, 3618, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Normalizing before concatenation turns null into "safe process-- null msg" rather than
        // "safe process-- null".
        debug("safe process-- " + normalizeMessage(safeMsg));
    }

    public static void error(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 3616, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Log.e(TAG, normalizeMessage(msg));
    }

    public static void errorSafe(String safeMsg) {
        if (PatchProxy.proxy(new Object[]{safeMsg}, null, changeQuickRedirect, true, 3619, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        error("safe process-- " + normalizeMessage(safeMsg));
    }

    public static void info(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 3617, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Log.i(TAG, normalizeMessage(msg));
    }

    public static void infoSafe(String safeMsg) {
        if (PatchProxy.proxy(new Object[]{safeMsg}, null, changeQuickRedirect, true, 3620, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        info("safe process-- " + normalizeMessage(safeMsg));
    }

    private static String normalizeMessage(String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 3621,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only null is replaced; any other string, empty included, passes through unchanged.
        return msg != null ? msg : "null msg";
    }
}
