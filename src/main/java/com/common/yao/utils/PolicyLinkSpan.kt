/*
 * Click span that routes through ARouter to the item's u value. It does nothing when that value is
 * null or empty.
 */
package com.common.yao.utils

import android.net.Uri
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.model.PolicyItemModel

/**
 * Opens the item's link when the span is clicked.
 */
class PolicyLinkSpan(private val model: PolicyItemModel) : ClickableSpan() {

    override fun onClick(widget: View) {
        // isEmpty treats both null and an empty string as empty.
        if (TextUtils.isEmpty(model.u)) {
            return
        }
        ARouter.getInstance().build(Uri.parse(model.u)).greenChannel().navigation()
    }
}
