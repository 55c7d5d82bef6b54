package com.common.base.view.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.common.base.R
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.base.view.widget.MultiStatesLayout

abstract class BaseFragment<VM : BaseViewModel> : Fragment(),
    IView<VM> {
    /**
     * Assigned in onViewCreated; reading mViewModel before then throws.
     */
    lateinit var ivm: VM
    override val multiStatesLayout: MultiStatesLayout
        get() = view!!.findViewById(R.id.multiStatesLayout)
    override val mToolbar: Toolbar?
        get() = view!!.findViewById(R.id.toolbar)
    override val mViewModel: VM
        get() = ivm
    override val activity: Activity?
        get() = getActivity()
    override val lifecycleOwner: LifecycleOwner
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(isOptionEnabled())
    }

    /** Shows [message] as the title of the screen that holds the page. */
    fun showMessage(message: String?) {
        activity?.title = message
    }

    /** Whether the page adds items to the screen's options menu. */
    open fun isOptionEnabled() = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.base, container, false)
    }

    /**
     * 如果要在View初始化时做一些手动布局,请在子类重写 [initView]
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is set before initView and loadData so that both can use it.
        ivm = createViewModel() as VM
        // 将内容布局插入到状态布局中
        multiStatesLayout.addView(
            View.inflate(activity, contentLayoutId(), null).also {
                it.setTag(R.layout.base)
            }, multiStatesLayout.childCount - 2
        )
        bindViewModel()
        initToolbar()
        initView()
        initViewModelObservers()
        observeViewModels()
        if (loadOnViewCreated()) loadData()
    }

    /** Where a page observes its view model's data; runs after initView, before loadData. */
    open fun initViewModelObservers() {}

    open fun observeViewModels() {}

    /** Whether loadData runs as soon as the view is made (a lazy page loads later). */
    protected open fun loadOnViewCreated() = true
}
