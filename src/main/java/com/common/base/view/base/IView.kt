package com.common.base.view.base

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.base.view.widget.MultiStatesLayout

/**
 * A page laid out in the base layout: its content goes into [multiStatesLayout], which shows the
 * loading, empty and error states its view model sets.
 */
interface IView<VM : BaseViewModel> : ViewModelOwner<VM> {
    val multiStatesLayout: MultiStatesLayout
    val mToolbar: Toolbar?
    val mViewModel: VM
    val activity: Activity?
    val lifecycleOwner: LifecycleOwner

    override fun getViewModel(): VM = mViewModel

    /** The page's content layout. */
    fun getLayoutId(): Int

    fun contentLayoutId(): Int = getLayoutId()

    fun createViewModel(): BaseViewModel

    fun initView()

    /** Fragments show no toolbar of their own by default. */
    fun initToolbar() {
        mToolbar?.visibility = android.view.View.GONE
    }

    fun loadData() {}

    /** Whether the page starts in the loading state. */
    fun isLoading(): Boolean = true

    /** Shows the content again; called when the error view is tapped. */
    fun hideLoading() {
        multiStatesLayout.showContent()
    }

    /** Shows the states the view model sets. */
    fun bindViewModel() {
        if (isLoading()) multiStatesLayout.showLoading()
        multiStatesLayout.onRetryListener = { hideLoading() }
        mViewModel.pageState.observe(lifecycleOwner, Observer { multiStatesLayout.show(it, mViewModel.errorMessage) })
    }

    fun clearViewCache() {}
}
