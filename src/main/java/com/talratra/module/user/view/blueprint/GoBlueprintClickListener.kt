package com.talratra.module.user.view.blueprint

import android.view.View

/**
 * @description 晒图上传
 */
class GoBlueprintClickListener(activity:SendBlueprintSuccessActivity) : View.OnClickListener {

    private val activity:SendBlueprintSuccessActivity
    init {
        this.activity=activity
    }

    override fun onClick(p0: View?) {
        // A missing comments_id is sent as an empty string, not skipped.
        activity.viewModel.loadBlueprintDetail(activity.comments_id?:"")
    }
}
