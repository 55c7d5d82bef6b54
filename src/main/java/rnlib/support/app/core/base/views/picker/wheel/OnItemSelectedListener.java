/*
 * A single-method Java interface, so Kotlin callers can pass a lambda.
 */
package rnlib.support.app.core.base.views.picker.wheel;

/** Told the index a wheel stopped at. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
