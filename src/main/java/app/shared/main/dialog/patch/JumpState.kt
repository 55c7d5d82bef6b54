/*
 * One process-wide flag that starts false.
 */
package app.shared.main.dialog.patch

/** Whether a deep link has already taken the user to its page in this run. */
object JumpState {
    /**
     * Java reads it as a static field, without a getter.
     */
    @JvmField
    var isJumpOver = false
}
