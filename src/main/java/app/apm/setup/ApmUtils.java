/*
 * Non-instantiable holder with no members, guarded by a private constructor.
 */
package app.apm.setup;

public final class ApmUtils {

    private ApmUtils() {
    }
}
