/*
 * Test screen built on YaoWebActivity that supplies a TestViewModel and a fixed test page for the
 * web view to load.
 */
package com.common.yao.view.test

import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoWebActivity
import com.common.yao.view.test.viewmodel.TestViewModel

/**
 * webview测试
 */

@Route(path = "/test/index", name = "webview测试")
class H5TestActivity : YaoWebActivity() {

    /**
     * ViewModelProviders scopes the view model to this activity, so a recreated activity gets the
     * same instance back.
     */
    override fun createViewModel(): BaseViewModel = ViewModelProviders.of(this).get(TestViewModel::class.java)

    override fun getUrl(): String {
        return "http://203.0.113.10:3366/test.html"
    }
}
