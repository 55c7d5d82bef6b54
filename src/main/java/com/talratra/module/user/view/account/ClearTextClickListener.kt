package com.talratra.module.user.view.account

import android.view.View
import kotlinx.android.synthetic.main.user_activity_reset_name.*

class ClearTextClickListener(private val activity: ResetNameActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // Clearing fires the text watcher, which hides the clear icon.
        activity.et_name.setText("")
    }
}
