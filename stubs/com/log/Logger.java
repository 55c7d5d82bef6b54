// Stand-in for the in-house log library (not served): tagged lines to Android's log.
package com.log;

import android.util.Log;

public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger tag(String tag) {
        return new Logger(tag);
    }

    public void log(String msg) {
        Log.d(tag, msg);
    }
}
