/*
 * Shows the qualification and rules screen. initData starts the view model's load and observes the
 * qualification rule, keeping the latest value in model and loading its certification image. The
 * two text links read model at click time to open the web view route with the agreement or policy
 * URL, or an empty URL before data arrives.
 */
package com.talratra.view.rule

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.talratra.R
import com.talratra.model.QualificationRuleModel
import com.talratra.view.rule.viewmodel.RuleViewModel
import kotlinx.android.synthetic.main.activity_qualification_rule.*

@Route(name = "资质与规则", path = "/main/rule")
class QualificationRuleActivity : YaoActivity<RuleViewModel>() {

    // Stays null until the first observed rule arrives; both click handlers fall back to an empty
    // URL while it is null.
    private var model: QualificationRuleModel? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_qualification_rule
    }

    override fun initView() {
        // Keep the rule image at a 375:332 aspect ratio of its measured width
        iv_rule.post {
            // post runs after layout, so measuredWidth is set. Multiplying before dividing keeps
            // integer precision: a width of 750 gives 750 * 332 / 375 = 664.
            iv_rule.layoutParams.height = iv_rule.measuredWidth * 332 / 375
        }

        tv_protocol.setOnClickListener {
            ARouter.getInstance().build("/webview/yaoWeb").withString("url", model?.userAgreement
                    ?: "").navigation()
        }
        tv_policy.setOnClickListener {
            ARouter.getInstance().build("/webview/yaoWeb").withString("url", model?.privacyPolicy
                    ?: "").navigation()
        }
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(RuleViewModel::class.java)
    }

    override fun initData() {
        super.initData()
        getViewModel().loadData()
        getViewModel().getQualificationRule().observe(this, Observer {
            model = it
            iv_rule.loadImage(it.certification_img)
        })
    }
}
