/*
 * Samples the main thread's frame rate once per second for one page at a time and summarises the
 * samples. startMonitoring resets state and registers the single FrameTicker in two roles. As a
 * Choreographer frame callback it counts each rendered frame and re-registers itself; as a
 * Runnable on the main-looper handler it moves the count into frameCounts and frameSum every 1000
 * ms. A timeout task stops both after getPageTimeout milliseconds without building a result.
 * stopMonitoring cancels everything and returns a summary of whatever samples exist, and since the
 * class is a lazily created singleton all callers share this state.
 */
package app.fps;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import app.apm.MonitorExtras;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import timber.log.Timber;

public class FpsMonitor {

    private Handler handler;
    private ArrayList<Integer> frameCounts = new ArrayList<>();

    public long startTime;
    public String tag;
    public String pageName;

    @SuppressLint("NewApi")
    private FrameTicker frameTicker = new FrameTicker();

    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Choreographer.getInstance().removeFrameCallback(frameTicker);
                handler.removeCallbacks(frameTicker);
            }

            Timber.tag("duapm2").d("fps runnable remove by time out :%s", getPageTimeout());
        }
    };
    /**
     * Per-second counts above this are clamped to it, so no sample exceeds 60.
     */
    private int maxFps = 60;
    private double frameSum;

    private FpsMonitor() {

        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns null when stopped before the first one-second tick. fpsList is captured before
     * sorting so it keeps time order, and the sort then puts min and max at the ends. Example:
     * samples 58, 60, 45 give fpsList [58, 60, 45], min 45, max 60 and avg 163 / 3 ≈ 54.3.
     */
    private FpsResult buildResult() {

        if (frameCounts.isEmpty()) {
            return null;
        }
        long endTime = System.currentTimeMillis();
        FpsResult result = new FpsResult();
        result.pageName = pageName;
        result.tag = tag;
        result.sampleCount = frameCounts.size();
        result.fpsList = frameCounts.toString();
        Collections.sort(frameCounts, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {

                return o1 - o2;
            }
        });

        result.minFps = frameCounts.get(0);
        result.maxFps = frameCounts.get(frameCounts.size() - 1);
        result.avgFps = frameSum / frameCounts.size();
        result.startTime = startTime;
        result.endTime = endTime;
        return result;
    }

    private static FpsMonitor instance;

    public static FpsMonitor getInstance() {
        synchronized (FpsMonitor.class) {
            if (instance == null) {
                instance = new FpsMonitor();
            }
        }

        return instance;
    }

    public static long getPageTimeout() {
        return MonitorExtras.getLong(100900, "pageTimeout", 20000L);
    }

    public void startWithPage(String pageName) {

        startMonitoring("", pageName);
    }

    public void startMonitoring(String tag, String pageName) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            // Removing earlier callbacks first keeps a repeated start from registering the ticker
            // twice, which would double both the frame count and the sampling rate.
            Choreographer.getInstance().removeFrameCallback(frameTicker);
            handler.removeCallbacks(frameTicker);
            handler.removeCallbacks(timeoutTask);

            this.tag = tag;
            this.pageName = pageName;
            frameSum = 0;
            frameCounts.clear();
            startTime = System.currentTimeMillis();
            handler.postDelayed(frameTicker, 1000);
            handler.postDelayed(timeoutTask, getPageTimeout());
            Choreographer.getInstance().postFrameCallback(frameTicker);
        }
    }

    public FpsResult stopMonitoring(String tag) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            Choreographer.getInstance().removeFrameCallback(frameTicker);
            handler.removeCallbacks(frameTicker);
            handler.removeCallbacks(timeoutTask);
            FpsResult result = buildResult();
            if (result != null) {
                Timber.tag("duapm2").d("fps:%s,max:%s,min:%s,avg:%s", result.fpsList, result.maxFps, result.minFps, result.avgFps);
            }
            return result;
        }
        return null;
    }

    @SuppressLint("NewApi")
    public class FrameTicker implements Runnable, Choreographer.FrameCallback {

        private int frameCount;

        private FrameTicker() {
        }

        @Override
        public void doFrame(long frameTimeNanos) {

            // Re-posting is needed because a Choreographer frame callback fires only once per
            // registration.
            frameCount++;
            Choreographer.getInstance().postFrameCallback(FrameTicker.this);
        }

        @Override
        public void run() {

            if (frameCount > maxFps) {
                frameCount = maxFps;
            }

            frameCounts.add(frameCount);
            frameSum += frameCount;
            frameCount = 0;
            handler.postDelayed(this, 1000);
        }
    }

}
