// Stand-in for the AppUpdate library (com.azhon.appupdate), which no registry serves: downloads the new APK to the app's
// files directory on a background thread; installing it is left to the platform's installer, which this host lacks.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadManager {
    private static DownloadManager instance;
    private final Context context;
    private String apkName = "update.apk";
    private String apkUrl;
    /**
     * Stored but never used, since this stub shows no notification, while the AppUpdate library
     * shows the download's progress in a notification with this small icon.
     */
    private int smallIcon;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) instance = new DownloadManager(context);
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public void download() {
        final String url = apkUrl;
        final File target = new File(context.getFilesDir(), apkName);
        if (url == null || url.isEmpty()) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    Log.w("DownloadManager", "apk download failed: " + url, e);
                }
            }
        }, "apk-download").start();
    }
}
