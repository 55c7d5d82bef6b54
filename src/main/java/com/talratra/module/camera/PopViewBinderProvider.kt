/*
 * Supplies a cancelable popup whose folder selection is handled by a PopViewBinderSelector for the
 * same activity.
 */
package com.talratra.module.camera

class PopViewBinderProvider(private val activity: BlueprintAlbumActivity) : () -> PopViewBinder {
    override fun invoke(): PopViewBinder {
        return PopViewBinder(activity).apply {
            setCancelable(true)
            val selector = PopViewBinderSelector(activity)
            setOnItemSelected(selector)
        }
    }

}
