/*
 * Judges a view mostly hidden when it is not VISIBLE, has no on-screen rect, or shows less than
 * half its measured area.
 */
package app.expose

import android.graphics.Rect
import android.view.View

object ViewExposureChecker {
    fun isMostlyHidden(view: View): Boolean {
        if (view.visibility != View.VISIBLE) {
            return true
        }
        return with(Rect()) {
            if (!view.getGlobalVisibleRect(this)) return true

            val viewRealArea = width() * height()
            val viewMeasureArea = view.measuredWidth * view.measuredHeight
            // For example, a view measured at 100x100 with 100x40 visible gives 4000 < 5000, so it
            // counts as hidden.
            viewRealArea < viewMeasureArea / 2
        }
    }
}
