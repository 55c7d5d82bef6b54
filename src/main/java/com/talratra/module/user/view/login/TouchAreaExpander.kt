/*
 * Enlarges a view's tappable area by the same padding on all four sides and also enables the view.
 * It runs as a Runnable, reading the view's hit rectangle in parent coordinates and growing it
 * outward. It then installs a TouchDelegate for that rectangle on the parent. An installed patch
 * can replace the whole run.
 */
package com.talratra.module.user.view.login

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

// Enables the view and enlarges its touch area by padding on every side
class TouchAreaExpander(@JvmField val view: View, @JvmField val padding: Int) : Runnable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(
                emptyArray(),
                this,
                changeQuickRedirect,
                false,
                10222,
                emptyArray<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return
        // A new Rect is filled by getHitRect, so calling run again starts from the view's current
        // bounds, not from an earlier enlarged rectangle.
        val bounds = Rect()
        view.isEnabled = true
        // These bounds come from the view's current layout; before layout they are empty, so this
        // is meant to run after the view is laid out.
        view.getHitRect(bounds)
        bounds.top -= padding
        bounds.bottom += padding
        bounds.left -= padding
        // With padding 20, a hit rect of (100, 200, 140, 240) becomes (80, 180, 160, 260).
        bounds.right += padding
        val touchDelegate = TouchDelegate(bounds, view)
        // A view holds one touch delegate, so this replaces any delegate the parent already had.
        // If the parent is not a View, no delegate is installed, but the view is still enabled.
        if (view.parent is View) {
            (view.parent as View).touchDelegate = touchDelegate
        }
    }
}
