package app.guard

import android.view.View

/**
 * Enlarges the touch area of this view by [padding] on every side, through a
 * TouchDelegate set on its parent once the parent has been laid out.
 */
fun View.expandViewTouchDelegate(padding: Int): View {
    val view = this;
    (view.parent as View).post(ExpandTouchRunnable(view, padding))
    return this;
}
