/*
 * A stateless singleton clipboard listener that ignores every primary-clip change.
 */
package com.common.yao.view.widget

import android.content.ClipboardManager

object EmptyClipChangedListener : ClipboardManager.OnPrimaryClipChangedListener {
    override fun onPrimaryClipChanged() {
        // Intentionally does nothing.
    }
}
