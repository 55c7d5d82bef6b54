/*
 * Lets the user delete their account. SetViewModel supplies the explanation text, which is
 * rendered as styled, partly clickable text. A confirmation bottom dialog triggers
 * deleteAccount(). When logoutData then emits, the screen tears down local account state and posts
 * "logoff" so other open screens such as the about screen close too.
 */
package com.talratra.module.user.view.set

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import user.session.UserSession
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.model.PolicyItemModel
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.widget.AlertBottomDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.user.R
import com.talratra.module.user.view.set.viewmodel.SetViewModel

@Route(name = "账号注销", path = "/user/accountLogout")
class AccountLogoutActivity : YaoActivity<SetViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.user_activity_account_logout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_logout).setOnClickListener {
            val dialog = AlertBottomDialog()
            dialog.setTitle("是否确认注销账号")
            dialog.setPositionButton {
                // Deletion starts only from the dialog's positive button, and its result comes
                // back through logoutData.
                getViewModel().deleteAccount()
            }
            dialog.show(supportFragmentManager)
        }
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(SetViewModel::class.java)
    }

    override fun initViewModelObservers() {
        super.initViewModelObservers()

        getViewModel().fetchLogoutInfo()

        getViewModel().logoutData.observe(this) {
            // This teardown runs on any emission of logoutData and ignores the emitted value.
            JPushInterface.deleteAlias(this@AccountLogoutActivity,34657)
            UserSession.clear()
            // The session is cleared before "logoff" is posted, so screens reacting to the event
            // already see a logged-out state.
            LiveEventBus.get<Any>("logoff").post("")
            finish()
        }

        getViewModel().logoutInfo.observe(this) {
            findViewById<TextView>(R.id.tv_title).text = it.title

            val builder = SpannableStringBuilder()
            // A null or empty body leaves the builder empty, so tv_content is cleared.
            if (it.body?.isNotEmpty() == true) {
                it.body?.forEach { item ->
                    builder.append(item.c)
                    when (item.t) {
                        "a" -> {
                            // Each span covers only the segment just appended. For example, with
                            // 10 characters already present and a 4-character item.c, the length
                            // becomes 14 and the span is 10..14. Any type other than "a" or "b"
                            // gets no style.
                            builder.setSpan(PolicyLinkSpan(item), builder.length - item.c.length, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            builder.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_FEB845)), builder.length - item.c.length, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                        "b" -> {
                            builder.setSpan(StyleSpan(Typeface.BOLD), builder.length - item.c.length, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                        "t" -> {
                            // plain text, no span
                        }
                    }
                }
            }
            findViewById<TextView>(R.id.tv_content).text = builder
        }
    }

    /**
     * Opens the segment's u value through the web view route when its text is tapped.
     */
    class PolicyLinkSpan(private val model: PolicyItemModel) : ClickableSpan() {
        override fun onClick(widget: View) {
            // TextUtils.isEmpty treats both null and "" as empty, so such a link does nothing.
            if (TextUtils.isEmpty(model.u)) return
            ARouter.getInstance().build("/webview/yaoWeb")
                    .withString("url", model.u)
                    .navigation()
        }
    }
}
