package app.shared.main.dialog.patch

/** Whether this run was opened by a link from another app (`fromApp`): screens then show the button back to it. */
object JumpState {
    @JvmField
    var isJumpOver = false
}
