/*
 * A settings screen routed at "/user/policy" with two tappable text rows: one opens the web view
 * route with a URL supplied by the launching intent, the other navigates to "/user/individuation".
 */
package com.talratra.module.user.view.set

import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.YaoApplication
import com.talratra.module.user.R

@Route(
    path = "/user/policy",
    name = "隐私"
)
class PolicyActivity : YaoActivity<BaseViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.user_activity_policy
    }

    override fun initView() {
        getPageHelper().setup()
        // Read once at setup and captured by the click handler below; it is null if the caller
        // omitted the "privacyPolicy" extra.
        val privacyPolicy = intent.getStringExtra("privacyPolicy")
        findViewById<TextView>(R.id.tv_policy).setOnClickListener {
            ARouter.getInstance().build("/webview/yaoWeb").withString("url", privacyPolicy).navigation()
        }
        findViewById<TextView>(R.id.tv_individuation).setOnClickListener {
            ARouter.getInstance().build("/user/individuation").navigation()
        }
    }

    /**
     * No screen-specific state, so a plain BaseViewModel on the application instance suffices.
     */
    override fun createViewModel(): BaseViewModel {
        return BaseViewModel(YaoApplication.getInstance())
    }
}
