/*
 * Shows a two-pane category browser: a vertical tab list and, for the chosen tab, a three-column
 * grid that starts with the tab's title on a full-width row. The view model's classify LiveData
 * delivers the tab list. The observer marks the starting tab, refills the shared tabs list and
 * calls notifyContent, which the tab binder's selection callback also calls. notifyContent refills
 * contentItems and replaces the grid RecyclerView inside fl_content each time, reusing one content
 * adapter. Back and search clicks are passed to AspectManager.aroundClick with a prebuilt join
 * point, and each listener's navigation is written in its onClickAroundBody.
 */
package com.talratra.module.goods.view.classify

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.utils.ScreenUtils
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoLazyOnceFragment
import com.drakeet.multitype.MultiTypeAdapter
import com.talratra.module.goods.R
import com.talratra.module.goods.adapter.ClassifyContentVB
import com.talratra.module.goods.adapter.ClassifyTabVB
import com.talratra.module.goods.adapter.ClassifyTitleVB
import com.talratra.module.goods.bean.ClassifyContentItemBean
import com.talratra.module.goods.bean.ClassifyTabItemBean
import com.talratra.module.goods.view.classify.viewmodel.GoodsClassifyViewModel
import kotlinx.android.synthetic.main.goods_fragment_goods_classify.*
import app.aspect.AspectManager
import app.goods.patch.classify.GoodsClassifyItemPatch
import app.goods.patch.classify.GoodsClassifyPatch
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

@Route(path = "/category/brandFragment", name = "全部分类 首页tab")
class GoodsClassifyFragment : YaoLazyOnceFragment<GoodsClassifyViewModel>() {

    companion object {
        /**
         * initView reads the tab back under the same "active_tab" key. The value counts from 1.
         */
        fun newInstance(activeTab: Int): GoodsClassifyFragment {
            return GoodsClassifyFragment().apply {
                arguments = Bundle().also {
                    it.putInt("active_tab", activeTab)
                }
            }
        }
    }

    /**
     * A value of 0, or any value above the tab count, selects the first tab.
     */
    private var activeTab: Int = 0

    /**
     * Strings render through titleVB and content beans through contentVB. notifyContent refills
     * contentItems in place and never reassigns items.
     */
    private val contentAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter().apply {
            register(String::class.java, titleVB)
            register(ClassifyContentItemBean::class.java, contentVB)
            items = contentItems
        }
    }
    private val titleVB: ClassifyTitleVB by lazy {
        ClassifyTitleVB()
    }
    private val contentVB: ClassifyContentVB by lazy {
        ClassifyContentVB()
    }
    /**
     * Holds exactly one String, the selected tab's title, followed by its children. The span
     * lookup depends on the title being the only String.
     */
    private val contentItems = ArrayList<Any>()


    private val tabAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter().apply {
            register(ClassifyTabItemBean::class.java, tabVB)
            items = tabs
        }
    }
    /**
     * An index of -1 is ignored. Any other index goes straight into tabs[index] in notifyContent,
     * so it must lie within tabs.
     */
    private val tabVB: ClassifyTabVB by lazy {
        ClassifyTabVB().apply {
            itemSelected = { index ->
                if (index != -1) {
                    notifyContent(index)
                }
            }
        }
    }
    private val tabs = ArrayList<ClassifyTabItemBean>()

    override fun getLayoutId(): Int {
        return R.layout.goods_fragment_goods_classify
    }

    fun getActiveTab(): Int {
        return activeTab
    }

    override fun hideLoading() {
        super.hideLoading()
        // Loading starts here as well as in lazyLoad, so the view model can receive more than one
        // load call.
        viewModel.load()
    }

    fun setActiveTab(activeTab: Int) {
        this.activeTab = activeTab
    }

    override fun initView() {
        // With no arguments this falls back to 0, which selects the first tab.
        activeTab = arguments?.getInt("active_tab") ?: 0
        setupTabList()

        // Inside GoodsClassifyActivity the back button shows, the status spacer collapses and the
        // title background is indented. As an embedded tab, the spacer takes the status bar height
        // instead.
        if (this.getHostActivity() is GoodsClassifyActivity) {
            iv_back.visibility = View.VISIBLE
            iv_back.setOnClickListener(BackClickListener(this))
            val lpStatus = view_status.layoutParams
            lpStatus.height = 0

            val lp = view_bg_title.layoutParams as ViewGroup.MarginLayoutParams
            lp.leftMargin = ScreenUtils.dpToPxInt(13)
        } else {
            iv_back.visibility = View.GONE
            val lpStatus = view_status.layoutParams
            lpStatus.height = ScreenUtils.getStatusBarHeight()

            val lp = view_bg_title.layoutParams as ViewGroup.MarginLayoutParams
            lp.leftMargin = 0
        }

        rl_search.setOnClickListener(SearchClickListener())
    }

    class BackClickListener(val fragment: GoodsClassifyFragment) : View.OnClickListener {
        override fun onClick(view: View) {
            // The static join point is paired with this listener and the clicked view, then
            // wrapped with them in the patch object that aroundClick receives.
            val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
            AspectManager.aspectOf().aroundClick(GoodsClassifyPatch(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val clickJoinPoint = Factory("GoodsClassifyFragment.kt", BackClickListener::class.java)
                .let { it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.classify.GoodsClassifyFragment\$BackClickListener", "android.view.View", "view", "", "void"), 0) }

            @JvmStatic
            fun onClickAroundBody(listener: BackClickListener, view: View, joinPoint: JoinPoint) {
                // If the fragment has no host activity, nothing is finished.
                listener.fragment.getHostActivity()?.finish()
            }
        }
    }

    class SearchClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
            AspectManager.aspectOf().aroundClick(GoodsClassifyItemPatch(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val clickJoinPoint = Factory("GoodsClassifyFragment.kt", SearchClickListener::class.java)
                .let { it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.classify.GoodsClassifyFragment\$SearchClickListener", "android.view.View", "view", "", "void"), 0) }

            @JvmStatic
            fun onClickAroundBody(listener: SearchClickListener, view: View, joinPoint: JoinPoint) {
                // Opens the search screen through its ARouter path.
                ARouter.getInstance().build("/goods/search").navigation()
            }
        }
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this).get(GoodsClassifyViewModel::class.java)
    }

    override fun loadData() {
        super.loadData()

        // Updates follow the fragment's lifecycle. A null or empty list returns early and leaves
        // the current tabs and content as they are.
        viewModel.classifyLiveData().observe(this, Observer { data ->
            if (data.list == null || data.list.isEmpty()) {
                return@Observer
            }
            // active_tab counts from 1; anything out of range falls back to the first tab
            val index = if (data.list.size >= getActiveTab() && getActiveTab() > 0) getActiveTab() - 1 else 0
            // The flag is set on the bean before it is copied into tabs and the tab adapter is
            // refreshed.
            data.list[index].isSelected = true
            tabs.clear()
            tabs.addAll(data.list)
            tabAdapter.notifyDataSetChanged()
            // Shows the starting tab's content right away, without waiting for a tab click.
            notifyContent(index)
        })
    }

    override fun isLoading(): Boolean {
        return false
    }

    private fun setupTabList() {
        // If recycler_tab is null, no layout manager or adapter is attached.
        recycler_tab?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = tabAdapter
        }
    }

    private fun notifyContent(index: Int) {
        contentItems.clear()
        // The title goes first so that position 0 becomes the full-width header. Null children
        // leave only the title.
        contentItems.add(tabs[index].title)
        contentItems.addAll(tabs[index].children ?: ArrayList())

        fl_content.removeAllViews()
        // A new grid replaces the old one on every tab change. The !! throws if the fragment has
        // no context.
        val view = RecyclerView(context!!)
        view.setPadding(ScreenUtils.dpToPx(10f), 0, ScreenUtils.dpToPx(10f), 0)
        //设置 GridLayoutManager 三列
        val gridManager = GridLayoutManager(view.context, 3)
        gridManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // For a title and 7 children, position 0 spans all 3 columns and the children fill
                // rows of 3, 3 and 1.
                return if (contentItems[position] is String) gridManager.spanCount else 1
            }
        }
        view.layoutManager = gridManager
        view.adapter = contentAdapter
        fl_content.addView(view)
    }

    override fun lazyLoad() {
        // Loads the same data that hideLoading also requests.
        viewModel.load()
    }
}
