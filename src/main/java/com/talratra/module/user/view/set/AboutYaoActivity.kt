/*
 * Shows the about screen with the app version and, only for a logged-in user, an entry leading to
 * account deletion. It closes itself when the "logoff" event is posted on LiveEventBus, which
 * AccountLogoutActivity does after a successful deletion. Its view model holds no state.
 */
package com.talratra.module.user.view.set

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.common.base.util.ClipboardHelper
import user.session.UserSession
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.viewmodel.YaoEmptyViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.user.R

@Route(name = "关于YAO", path = "/about/yao")
class AboutYaoActivity : YaoActivity<YaoEmptyViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.user_activity_about_yao
    }

    override fun initView() {
        // The version text comes from ClipboardHelper.getVersionName() and is set once when the
        // view is built.
        findViewById<TextView>(R.id.tv_version).text = (ClipboardHelper.getVersionName())
        findViewById<TextView>(R.id.tv_logout).apply {
            // Login state is read only here, so the entry's visibility is not refreshed if the
            // session changes while this screen stays open.
            visibility = if (UserSession.isLoggedIn()) View.VISIBLE else View.GONE
        }.setOnClickListener {
            // This path matches the @Route of AccountLogoutActivity.
            ARouter.getInstance().build("/user/accountLogout").navigation()
        }
        // Close this screen once the account has been deleted
        LiveEventBus.get<Any>("logoff").observe(this, Observer {
            finish()
        })
    }

    override fun createViewModel(): BaseViewModel {
        // ViewModelProviders.of(this) scopes the view model to this activity, so it survives
        // configuration changes.
        return ViewModelProviders.of(this).get(YaoEmptyViewModel::class.java)
    }
}
