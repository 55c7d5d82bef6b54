/*
 * Receives a crash's error type, stack text and gathered extra details.
 */
package app.crash;

public interface CrashCallback {
    void onCrash(int type, String stack, String extraInfo);
}
