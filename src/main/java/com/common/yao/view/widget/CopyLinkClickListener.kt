/*
 * Handles a tap on the copy-link entry of an OwnerShareDialog by copying the share link, then
 * closing the dialog.
 */
package com.common.yao.view.widget

import android.view.View
import com.common.base.util.ClipboardHelper

class CopyLinkClickListener (private val dialog: OwnerShareDialog) : View.OnClickListener {
    override fun onClick(it: View?) {
        // The callback gets item 3 before the copy, even when there is no model to copy.
        dialog.onItemClick.invoke(3)
        dialog.shareModel?.let {value ->
            ClipboardHelper.copy(value.url,true)
        }
        dialog.dismiss()
    }
}
