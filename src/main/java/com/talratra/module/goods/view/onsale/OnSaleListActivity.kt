/*
 * Shows a tabbed pager of sale sessions. initView asks OnSaleViewModel for the index data, and
 * each emission seen in observeViewModel rebuilds the tab titles and the fragment list, then
 * creates a new pager adapter. Sessions whose is_current equals 1 get a buying fragment and the
 * rest get a notice fragment, each passed the session id under "saleId". A "notify_sale_start" bus
 * event reloads the data through the same path.
 */
package com.talratra.module.goods.view.onsale

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.model.OnSaleIndexTabModel
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.YaoFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.goods.R
import com.talratra.module.goods.view.onsale.viewmodel.OnSaleViewModel

import com.gyf.immersionbar.ImmersionBar
import com.common.base.util.ClipboardHelper

import kotlinx.android.synthetic.main.goods_activity_onsale_list.*

@Route(path = "/goods/onsaleList", name = "特卖列表弃用")
class OnSaleListActivity : YaoActivity<OnSaleViewModel>() {

    // Filled in step with fragments, so a pager position points to the same session in both lists.
    // Each entry is start_time, a newline, then title, and getPageTitle splits on that newline.
    val tabTitles = mutableListOf<String>()
    val fragments = arrayListOf<YaoFragment<*>>()
    lateinit var mAdapter: OnSaleListFragmentAdapter

    /**
     * 初始化沉浸式
     */
    override fun initStatusBar() {
        status_bar.layoutParams.height = ClipboardHelper.getStatusBarHeight()
        ImmersionBar.with(this)
                .statusBarColor(android.R.color.transparent)
                .statusBarDarkFont(false)
                .init()
        toolbar.setNavigationIcon(R.mipmap.base_icon_back_white)
    }

    private fun setupViewPager() {
        val fm = supportFragmentManager
        mAdapter = OnSaleListFragmentAdapter(fm)
        vp_onsale?.apply {
            adapter = mAdapter
            // The limit equals the tab count, so every tab's fragment stays loaded; with 4
            // sessions, all 4 pages are kept.
            offscreenPageLimit = fragments.size
            tab_layout.setViewPager(this, 0)
        }
        mAdapter.notifyDataSetChanged()

        val bgParams = fl_bg.layoutParams
        // Sizes the background to the header's current measured height plus 3dp.
        bgParams.height = ll_head_bg.height + ClipboardHelper.dp2px(3)
    }


    fun reloadData() {
        viewModel.loadOnSaleIndex()
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(OnSaleViewModel::class.java)
    }

    override fun initView() {
        initStatusBar()

        // Each event on this key reloads the index, and the result returns through
        // observeViewModel to rebuild the tabs.
        LiveEventBus.get<Any>("notify_sale_start").observe(this, Observer {
            reloadData()
        })

        viewModel.loadOnSaleIndex()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.getIndexData().observe(this, Observer {
            populateTabs( it.timeline)
            setupViewPager()
        })
    }

    private fun populateTabs(list: List<OnSaleIndexTabModel>?) {
        // Both lists are cleared first, so a repeat emission replaces the tabs instead of
        // appending duplicates.
        tabTitles.clear()
        fragments.clear()
        
        // A null timeline leaves both lists empty, so the pager shows no pages.
        list?.let {
            list.forEach {
                tabTitles.add(it.start_time + "\n" + it.title)
                if (it.is_current == 1) {
                    fragments.add(XsqgBuyingFragment.newInstance(Bundle().apply { putString("saleId",it.id) }))
                } else {
                    fragments.add(XsqgTrailNoticeFragment.newInstance(Bundle().apply { putString("saleId",it.id) }))
                }
            }
        }
    }

    // An inner class, so it reads the activity's lists directly; its count and items reflect
    // whatever populateTabs last wrote.
    inner class OnSaleListFragmentAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
        override fun getPageTitle(position: Int): CharSequence {
            val styleSpan = StyleSpan(Typeface.BOLD)//粗体
            val absoluteSizeSpan = AbsoluteSizeSpan(ClipboardHelper.dp2px(18))//设置字体大小
            val spannableString = SpannableStringBuilder(tabTitles[position])
            // Only the text before the first newline gets bold and 18dp; for "10:00\nTitle" only
            // "10:00" is styled. The nEnd > 0 check leaves the title plain when there is no
            // newline or the start time is empty.
            val nEnd = spannableString.indexOf("\n")
            if (nEnd > 0) {
                spannableString.setSpan(styleSpan, 0, nEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)//将这个Span应用于指定范围的字体
                spannableString.setSpan(absoluteSizeSpan, 0, nEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)//字体大小
            }
            return spannableString
        }
    }

    override fun getLayoutId(): Int =
        R.layout.goods_activity_onsale_list

    override fun isImmersive(): Boolean {
        return true
    }

    override fun showTitleBar(): Boolean {
        return false
    }
}
