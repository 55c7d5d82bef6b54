// Stand-in for Tencent Bugly's crash reporter (a reporting SDK with its own servers): a caught exception is written to the log.
package com.tencent.bugly.crashreport;

import android.util.Log;

public class CrashReport {
  public static void postCatchedException(Throwable t) {
    // Only logged here; Bugly also reports it to its servers.
    Log.e("CrashReport", "caught exception", t);
  }
}
