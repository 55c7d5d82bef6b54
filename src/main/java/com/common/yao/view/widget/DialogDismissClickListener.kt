/*
 * Dismisses the dialog currently held by ForegroundCallbacks on click, doing nothing if there is
 * none.
 */
package com.common.yao.view.widget

import android.view.View

class DialogDismissClickListener(
        private val callbacks: ForegroundCallbacks) : View.OnClickListener {
    override fun onClick(p0: View?) {
        callbacks.getDialog()?.dismiss()
    }
}
