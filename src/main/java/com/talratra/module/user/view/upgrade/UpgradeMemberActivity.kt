/*
 * Hosts UpgradeMemberFragment in the fl_upgrade container of its layout and is opened through the
 * "/user/upgrade" route. It uses an empty view model and sets its own status bar to a transparent
 * color with light icons.
 */
package com.talratra.module.user.view.upgrade

import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.viewmodel.YaoEmptyViewModel
import com.talratra.module.user.R
import com.gyf.immersionbar.ImmersionBar

/**
 *升级会员权益
 */

@Route(path = "/user/upgrade", name = "升级会员权益")
class UpgradeMemberActivity :YaoActivity<YaoEmptyViewModel>(){

    override fun getLayoutId(): Int {
        return R.layout.user_activity_upgrade_member
    }

    override fun initView() {
        // A fragment already in fl_upgrade, such as one restored after the activity is recreated,
        // is kept, so a second copy is not added on top of it.
        if (supportFragmentManager.findFragmentById(R.id.fl_upgrade) != null) return
        val newInstance = UpgradeMemberFragment()
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fl_upgrade, newInstance)
            .commit()
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this).get(YaoEmptyViewModel::class.java)
    }

    override fun isBackEnabled() = false
    override fun isImmersionEnabled() = false
    override fun initImmersionBar() {
        ImmersionBar.with(getActivity()).statusBarColor(android.R.color.transparent).statusBarDarkFont(false).init()
    }

}
