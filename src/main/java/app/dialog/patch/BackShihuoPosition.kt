/*
 * Kept in memory only: every screen reads the same values, which go back to 0, 0 and not moved
 * when the process restarts. Reads and writes are unsynchronized.
 */
package app.dialog.patch

/** Where the button back to the calling app stands (its offset, and whether it was moved), shared by every screen that shows it. */
object BackShihuoPosition {
    private var translationX = 0f
    private var translationY = 0f
    private var isMoved = false

    fun getTranslationX() = translationX

    fun getTranslationY() = translationY

    fun setTranslationX(x: Float) {
        translationX = x
    }

    fun setTranslationY(y: Float) {
        translationY = y
    }

    fun setIsMoved(moved: Boolean) {
        isMoved = moved
    }
}
