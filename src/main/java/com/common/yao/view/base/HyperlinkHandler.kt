/*
 * Handles taps on links in chat text: web links go through openLink, phone numbers open the
 * dialer, and email addresses are copied with a confirming toast.
 */
package com.common.yao.view.base

import android.content.Intent
import android.net.Uri
import com.common.base.AppManager
import com.sobot.chat.listener.HyperlinkListener
import app.core.base.router.openLink
import com.common.base.util.ClipboardHelper
import com.common.base.util.ToastUtils

class HyperlinkHandler : HyperlinkListener {

    override fun onUrlClick(url: String) {
        openLink(url)
    }

    override fun onPhoneClick(phone: String) {
        // The phone string reaches Uri.parse unchanged, so any scheme prefix must already be in
        // it.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(phone))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        AppManager.currentActivity().startActivity(intent)
    }

    override fun onEmailClick(email: String) {
        ClipboardHelper.copy(email, false)
        ToastUtils.show("邮箱已复制")
    }

}
