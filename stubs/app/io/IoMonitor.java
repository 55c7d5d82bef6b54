// Stand-in for the native file I/O hook of the APM vendor SDK (not served; no native code runs here): it runs, finds no issue.
package app.io;

public class IoMonitor {
    private volatile boolean running;
    private IoIssueListener listener;

    public boolean isRunning() {
        return running;
    }

    public void setListener(IoIssueListener listener) {
        this.listener = listener;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }
}
