/*
 * Supplies text that CrashHandler appends to a report, given its stack trace.
 */
package app.crash;

public interface ExtraInfoProvider {
    String provide(String stack);
}
