/*
 * Defers view model creation, content inflation and data loading until the fragment both has a
 * view and is visible to the user. onCreateView inflates a shared base layout once and caches it.
 * onViewCreated and setUserVisibleHint each call lazyLoad, so whichever arrives last passes its
 * guard, and isInit keeps the work to a single run. lazyLoad then creates ivm, inserts the
 * subclass layout into the MultiStatesLayout, and calls bindViewModel, initView and loadData in
 * that order, so ivm must not be read before then.
 */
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

/**
 * 懒加载Fragment
 */
abstract class BaseLazyFragment<VM : BaseViewModel> : Fragment(), IView<VM> {

    /**
     * ViewModel
     */
    lateinit var ivm: VM

    /**
     * 是否已初始化View
     */
    private var isInit: Boolean = false

    /**
     * 缓存的根View
     */
    private var cacheView: View? = null

    // ==========================================================
    // 1. IView 抽象属性实现
    // ==========================================================

    /**
     * 获取当前绑定的 ViewModel 实例
     */
    override val mViewModel: VM
        get() = ivm

    /**
     * 返回多状态布局容器
     * 注意：必须在 View 已创建且 R.id.multiStatesLayout 存在的情况下调用
     */
    override val multiStatesLayout: MultiStatesLayout
        get() = view!!.findViewById(R.id.multiStatesLayout)

    /**
     * 返回 Toolbar（可选）
     */
    override val mToolbar: Toolbar?
        get() = view!!.findViewById(R.id.toolbar)

    /**
     * 获取宿主 Activity
     */
    override val activity: Activity
        get() = getActivity() as Activity

    // ==========================================================
    // 2. Fragment 生命周期
    // ==========================================================

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root view is inflated only on the first call and returned again afterwards, so a
        // recreated view keeps the content already inserted by lazyLoad.
        if (cacheView == null) {
            cacheView = inflater.inflate(R.layout.base, container, false)
        }
        return cacheView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lazyLoad()
    }

    /**
     * This can arrive before onCreateView; the cacheView check in lazyLoad then returns early and
     * onViewCreated retries.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // ViewPager 可见时触发懒加载
        lazyLoad()
    }

    /**
     * 懒加载入口
     */
    @Suppress("UNCHECKED_CAST")
    private fun lazyLoad() {
        // 必须可见 + 尚未初始化 + 已有 cacheView
        if (!userVisibleHint || isInit || cacheView == null) return
        // Set before any other step so that a later hint or view callback cannot run the setup
        // twice.
        isInit = true

        // 初始化 ViewModel
        ivm = createViewModel() as VM

        // 把子布局插到 MultiStatesLayout 的倒数第二个位置
        val multiLayout = multiStatesLayout
        val contentView = View.inflate(activity, getLayoutId(), null).apply {
            tag = R.layout.base
        }
        // Index childCount - 2 puts the content before the last two children: with four children
        // it lands at index 2.
        multiLayout.addView(contentView, multiLayout.childCount - 2)

        // 绑定 ViewModel
        bindViewModel()

        // 初始化 UI 组件
        initView()

        // 加载数据
        loadData()
    }

    /**
     * 获取生命周期绑定者
     */
    override val lifecycleOwner: LifecycleOwner
        get() = this
}
