/*
 * Handles a tap by passing item 2 to the OwnerShareDialog callback, then closing the dialog.
 */
package com.common.yao.view.widget

import android.view.View

class SecondOptionClickListener (private val dialog: OwnerShareDialog) : View.OnClickListener {
    override fun onClick(it: View?) {
        dialog.onItemClick.invoke(2)
        dialog.dismiss()
    }
}
