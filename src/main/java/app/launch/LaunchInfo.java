package app.launch;

/**
 * Record of one handled message: code, component name and milliseconds.
 */
public class LaunchInfo {

    public String activityName;
    public int what;
    public long costMs;
}
