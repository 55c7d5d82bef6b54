/*
 * One monitoring session's frame-rate summary, filled in by FpsMonitor.
 */
package app.fps;

public class FpsResult {

    public String pageName;
    public String tag;
    public long startTime;
    public long endTime;
    public int sampleCount;
    public double maxFps;
    public double minFps;
    public double avgFps;
    public String fpsList;
}
