/*
 * Shows two tabs of fans, one MyFansFragment per entry in fansTypes, each given its type through
 * the "fans_type" argument. FansFragmentAdapter is an inner class, so it pages over the activity's
 * own fragments and tabTitles lists. initView builds the fragments and sets the adapter. The tab
 * strip is linked to the pager later, when a fragment's first fans response calls updateTabTitles
 * with the counts.
 */
package com.talratra.module.owner.view.fans

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProviders

import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.viewmodel.YaoEmptyViewModel
import com.common.yao.view.widget.NoScrollViewPager
import com.common.yao.view.widget.tablayout.SlidingTabLayout
import com.talratra.module.owner.R

@Route(path = "/owner/myfans", name = "我的粉丝")
class MyFansActivity : YaoActivity<YaoEmptyViewModel>() {
    /**
     * Filled in fansTypes order, so position 0 is type "1" and position 1 is type "2".
     */
    val fragments = ArrayList<MyFansFragment>()
    override fun getLayoutId(): Int {
        return R.layout.owner_activity_my_fans
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this)[YaoEmptyViewModel::class.java]
    }

    private val adapterLazy = lazy {
        FansFragmentAdapter(supportFragmentManager)
    }
    val tabTitles = mutableListOf<String>()
    val fansTypes = listOf("1","2")
    private fun createFragments() {
        for((i, _) in fansTypes.withIndex()){
            fragments.add(MyFansFragment().apply {
                this.arguments = Bundle().also {
                    it.putString("fans_type",fansTypes[i])
                }
            })
        }
    }
    override fun initView() {
        createFragments()
        // createFragments must run before the adapter is set, because getCount reads
        // fragments.size.
        findViewById<NoScrollViewPager>(R.id.vp_fans).adapter = mAdapter
    }
    // Tab titles are filled only once, from the first fans response
    private var titlesInitialized = false
    fun updateTabTitles(proNum : Int,generalNum : Int) {
        if(titlesInitialized) return
        titlesInitialized = true
        tabTitles.clear()
        // Titles go in the same order as fansTypes, and both counts come from one response, from
        // whichever fragment delivers it first.
        tabTitles.add("专属粉丝 $proNum")
        tabTitles.add("普通粉丝 $generalNum")
        // Linked only after the titles exist, since the tab layout takes them from getPageTitle.
        findViewById<SlidingTabLayout>(R.id.tab_layout)
            .setViewPager(findViewById<NoScrollViewPager>(R.id.vp_fans))
    }
    val mAdapter: FansFragmentAdapter
        get() = adapterLazy.value
    inner class FansFragmentAdapter(
        fm: FragmentManager
    ) :
        FragmentStatePagerAdapter(
            fm
        ) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
           return fragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabTitles[position]
        }
    }
}
