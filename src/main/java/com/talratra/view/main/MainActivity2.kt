/*
 * Builds the demo screen on YaoActivity. initView binds each button to a listener that either
 * changes MainViewModel2's display state or opens another screen. initViewModelObservers sets up
 * the web view's script bridge and copies testValue into a text view. The listeners reach the view
 * model through this activity's viewModel property, so they all act on one instance.
 */
package com.talratra.view.main

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.JsApi.JsBridgeApi
import com.common.yao.view.base.YaoActivity
import com.talratra.R
import com.talratra.view.main.viewmodel.MainViewModel2
import kotlinx.android.synthetic.main.activity_main2.*

class MainActivity2 : YaoActivity<MainViewModel2>() {

    // ViewModelProviders scopes the instance to this activity, so repeated lookups return the same
    // view model while the activity lives.
    override fun initViewModel(): BaseViewModel = ViewModelProviders.of(this).get(MainViewModel2::class.java)

    override fun getLayoutId(): Int = R.layout.activity_main2

    override fun isShowBackButton() = false

    override fun isShowDefaultOverflowMenu() = false

    override fun initView() {
        retry.setOnClickListener(RetryClickListener(this))
        goSecond.setOnClickListener(GoSecondClickListener)
        changeTestValue.setOnClickListener(ChangeTestValueClickListener(this))
        error.setOnClickListener(ErrorClickListener(this))
        networkerror.setOnClickListener(NetworkErrorClickListener(this))
        requesting.setOnClickListener(RequestingClickListener(this))
        pay.setOnClickListener(PayClickListener)
        goFragmentActivity.setOnClickListener(GoFragmentActivityClickListener(this))
        goTest.setOnClickListener(GoTestClickListener(this))
        imageView.setImageUrl("https://images.pexels.com/photos/248797/pexels-photo-248797.jpeg?auto=compress&cs=tinysrgb&dpr=1&w=500")
    }

    override fun initViewModelObservers() {
        super.initViewModelObservers()
        // Registers the bridge before loadUrl so the page's scripts can call it from their first
        // load.
        webView.addJavascriptObject(JsBridgeApi(), null)
        webView.loadUrl("https://www.baidu.com/")
        // With the activity as lifecycle owner, the text updates only while the screen is active,
        // and observation ends at destroy.
        viewModel.testValue.observe(this, Observer {
            test.text = it
        })
    }

}
