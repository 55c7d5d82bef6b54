/*
 * Builds a TouchDelegate from the view's hit rectangle, grows it by padding on every side and
 * installs it on the parent when run.
 */
package app.guard

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

internal class ExpandTouchRunnable(private val view: View, private val padding: Int) : Runnable {
    override fun run() {
        val rect = Rect()
        view.isEnabled = true
        // getHitRect returns the rectangle in the parent's coordinates, which the parent's
        // TouchDelegate uses to match touches.
        view.getHitRect(rect)
        rect.top -= padding
        rect.bottom += padding
        rect.left -= padding
        rect.right += padding
        val touchDelegate = TouchDelegate(rect, view)
        if (view.parent is View) {
            (view.parent as View).touchDelegate = touchDelegate
        }
    }
}
