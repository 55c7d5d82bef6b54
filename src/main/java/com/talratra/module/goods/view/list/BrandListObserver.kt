/*
 * Implements an androidx Observer that applies each loaded brand goods page to the host activity's
 * shared dataList and adapter. On the first page of the first load, it picks a plain toolbar or an
 * image header depending on top_img and hands the filters to the activity. It then appends the
 * page's items. A page with no items adds an empty-state marker on page 1, or an end-of-list
 * footer on later pages.
 */
package com.talratra.module.goods.view.list

import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.common.yao.http.bean.BrandListBean
import com.common.yao.view.base.multiTypeAdapter.YaoFootViewBinder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.GoodEmptyBean
import com.gyf.immersionbar.ImmersionBar

/**
 * Fills the brand goods list with each loaded page and, on the first page, sets up the header or toolbar.
 */
class BrandListObserver(private val activity: GoodsOfBrandListActivity) : Observer<BrandListBean> {
    override fun onChanged(bean: BrandListBean) {
        // Header and filter setup needs both page 1 and isFirstLoad(), so a later page 1 reload
        // leaves them as they are.
        if (activity.page == 1 && activity.isFirstLoad()) {
            activity.setRefreshing(false)
            // When top_img is null or empty, the toolbar is shown and fl_head is hidden; otherwise
            // the image header is shown instead.
            if (TextUtils.isEmpty(bean.top_img)) {
                ImmersionBar.with(activity).statusBarColor(com.common.base.R.color.colorPrimary).statusBarDarkFont(true).fitsSystemWindows(true).init()
                activity.findViewById<Toolbar>(R.id.toolbar2).isVisible = true
                activity.findViewById<TextView>(R.id.toolbarTitle).text = activity.brandName
                activity.findViewById<Toolbar>(R.id.toolbar2).setNavigationIcon(R.mipmap.base_icon_back)
                activity.findViewById<Toolbar>(R.id.toolbar2).setNavigationOnClickListener {
                    activity.onBackPressed()
                }
                activity.findViewById<FrameLayout>(R.id.fl_head).isVisible = false
            } else {
                activity.initHeadLayout()
                activity.loadTopImage(bean.top_img!!)
                activity.findViewById<Toolbar>(R.id.toolbar2).isVisible = false
                activity.findViewById<FrameLayout>(R.id.fl_head).isVisible = true
            }
            activity.setFilter(bean.filter)
            activity.refreshFilter()
        }
        if (activity.page == 1 && bean.list.isEmpty()) {
            activity.dataList.add(GoodEmptyBean())
            activity.multiTypeAdapter.notifyDataSetChanged()
            activity.updatePage(1)
        } else {
            // oldIndex is taken before the append so that the insert range starts at the first new
            // item; for example, 20 existing rows plus 10 loaded gives notifyItemRangeInserted(20,
            // 10).
            val oldIndex = activity.dataList.size
            var loadSize = bean.list.size
            activity.dataList.addAll(bean.list)
            if (bean.list.isEmpty()) {
                activity.findViewById<SmartRefreshLayout>(R.id.goods_list_brand_refresh).finishLoadMoreWithNoMoreData()
                activity.dataList.add(YaoFootViewBinder.Companion.YaoFootModel(false))
                // An empty later page inserts only the footer row, so the count becomes 1.
                loadSize = 1
            } else {
                activity.findViewById<SmartRefreshLayout>(R.id.goods_list_brand_refresh).finishLoadMore()
            }
            if (activity.page == 1) {
                activity.multiTypeAdapter.notifyDataSetChanged()
                activity.findViewById<RecyclerView>(R.id.goods_brand_rv).scrollToPosition(0)
            } else activity.multiTypeAdapter.notifyItemRangeInserted(oldIndex, loadSize)
        }
    }
}
