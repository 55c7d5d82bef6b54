package com.talratra.module.goods.view.detail

import android.view.View

class ShareClickListener(val activity: GoodsDetailActivity) : View.OnClickListener {
    override fun onClick(it: View?) {
        // Sharing only runs through the privacy check, never directly from the click.
        activity.getPrivacy().checkPrivacyAndThen(ShareAction(this))
    }
}
