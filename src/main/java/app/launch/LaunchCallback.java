package app.launch;

/**
 * Receives each timing record the launch monitor produces.
 */
public interface LaunchCallback {

    void report(LaunchInfo launchInfo);

}
