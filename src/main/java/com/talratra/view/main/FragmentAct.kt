/*
 * Supplies a MainFragment to the YaoFragmentActivity base, with both typed to MainViewModel.
 */
package com.talratra.view.main

import com.common.base.view.base.BaseFragment
import com.common.yao.view.base.YaoFragmentActivity
import com.talratra.view.main.viewmodel.MainViewModel

class FragmentAct : YaoFragmentActivity<MainViewModel>() {
    /**
     * Builds a new MainFragment instance on each call.
     */
    override fun getFragment(): BaseFragment<MainViewModel> {
        return MainFragment()
    }
}
