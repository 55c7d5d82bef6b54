/*
 * Handles a tap by closing its OwnerShareDialog without calling the item callback.
 */
package com.common.yao.view.widget

import android.view.View

class DismissClickListener(private val dialog: OwnerShareDialog) : View.OnClickListener {
    override fun onClick(it: View?) {
        dialog.dismiss()
    }
}
