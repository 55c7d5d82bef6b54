/*
 * Builds the home feed as one adapter list drawn from several MainViewModel LiveData sources.
 * loadData starts every request. Each observer updates its own piece (the header rows, the session
 * goods or the paged goods) and then calls showHeader or showItems. showItems always rebuilds the
 * full list in a fixed order and recomputes the position fields that mark the session tabs and the
 * goods. The header depends on mainModel, draw and onsaleIndex together, so a change in any one of
 * them rebuilds it from all of their current values. initView hands this fragment to the binders
 * and listeners, which can reach its public methods.
 */
package com.talratra.view.main

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.common.util.setTextColorRes
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.goods.GoodListV130ViewBinder
import com.common.yao.http.bean.GoodsListBean
import com.common.yao.model.OnSaleIndexModel
import com.common.yao.model.OnSaleIndexTitleModel
import com.common.yao.model.SaleGoodsModel
import com.common.yao.utils.PrivacyUtils
import com.common.yao.view.base.YaoFragment
import com.common.yao.view.base.multiTypeAdapter.MultiTypeFootViewAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.R
import com.talratra.model.MainBannerModel
import com.talratra.model.MainBrandModel
import com.talratra.model.MainBrandOnSaleItemModel
import com.talratra.model.MainBrandOnSaleModel
import com.talratra.model.MainDrawModel
import com.talratra.model.MainModel
import com.talratra.view.main.dialog.BindWechatDialog
import com.talratra.view.main.viewbinder.MainHeaderBannerViewBinder
import com.talratra.view.main.viewbinder.MainHeaderChoujiangV170VB
import com.talratra.view.main.viewbinder.MainHeaderOnsaleTabTitleVB
import com.talratra.view.main.viewbinder.MainHeaderPinpaiViewBinder
import com.talratra.view.main.viewbinder.MainHeaderXsqgViewBinder
import com.talratra.view.main.viewbinder.MainListAdVB
import com.talratra.view.main.viewmodel.MainViewModel

/**
 * The home feed: the header (banner with the privacy panel, hot brands, flash sale, lottery), the
 * on-sale sessions as two tabs over the goods of the picked one, the brand sale and the paged goods
 * list, in a two-column staggered grid. While the list is scrolled past the session tabs, a copy of
 * them stays on top.
 */
class MainFragment : YaoFragment<MainViewModel>() {
    /**
     * One adapter serves every row type; showItems replaces its items as a whole.
     */
    private val adapter = MultiTypeFootViewAdapter()
    /**
     * Rows above the session goods, rebuilt from scratch by showHeader.
     */
    private val headers = ArrayList<Any>()
    /**
     * Goods of the picked session; emptied on a tab switch until the new session's goods arrive.
     */
    private val onsaleGoods = ArrayList<Any>()
    /**
     * The paged goods list: each page is appended, and the list is cleared when page 1 comes back.
     */
    private val goods = ArrayList<Any>()
    private var brandOnsaleRefreshed = false
    /**
     * Passed to loadGoodList. Nothing in this class changes it, so getGoodListKey returns its
     * initial value.
     */
    private var lastCategoryKey = ""
    private var onsaleTabChanged = false
    private var onsaleTabClickCount = 0

    /** From this first visible position on, the rocket shows. */
    val rocketThreshold = 10
    /** The sticky on-sale tabs show while the first visible position is in [tabsStart, tabsEnd). */
    var tabsStart = Int.MAX_VALUE
    /**
     * Exclusive end: the first position after the session goods. Both bounds stay MAX_VALUE until
     * showItems runs, so the sticky range starts empty.
     */
    var tabsEnd = Int.MAX_VALUE
    /**
     * Set by showItems to whether the header holds the session tab row.
     */
    var isTabsEnabled = false
    /** The rows above the on-sale goods. */
    var headerCount = 0
    /** Cleared once a session tab in the list is tapped; [clickCount] counts those taps. */
    var timeTabStroke = true
    var clickCount = 0

    override fun getLayoutId() = R.layout.fragment_main

    override fun createViewModel(): BaseViewModel = ViewModelProvider(this).get(MainViewModel::class.java)

    override fun initView() {
        // The banner binder's privacy click runs PrivacyCheckAction with this fragment.
        adapter.register(MainBannerModel::class, MainHeaderBannerViewBinder().apply { onPrivacyClick = PrivacyCheckAction(this@MainFragment) })
        adapter.register(MainBrandModel::class, MainHeaderPinpaiViewBinder())
        adapter.register(MainModel::class, MainHeaderXsqgViewBinder())
        // Only the lottery header opens BindWechatDialog, and confirming it navigates to
        // /user/account.
        adapter.register(MainDrawModel::class, MainHeaderChoujiangV170VB().apply { bindWechatListener = {
            BindWechatDialog().apply { onConfirm = { ARouter.getInstance().build("/user/account").navigation() } }.show(childFragmentManager)
        } })
        adapter.register(OnSaleIndexTitleModel::class, MainHeaderOnsaleTabTitleVB())
        adapter.register(OnSaleIndexModel::class, OnsaleTabVbProvider(this).invoke())
        adapter.register(SaleGoodsModel::class, OnsaleItemVbProvider(this).invoke())
        adapter.register(MainBrandOnSaleModel::class, BrandOnSaleTitleVBInitializer.invoke())
        adapter.register(MainBrandOnSaleItemModel::class, BrandOnSaleVBInitializer(this).invoke())
        // GoodsListBean rows map to two binders, the ad and the goods, and MainFragmentInitView12
        // chooses between them for each item.
        adapter.register(GoodsListBean::class).to(MainListAdVB(), GoodListVBInitializer(this).invoke()).withKotlinClassLinker(MainFragmentInitView12())
        val recycler = requireView().findViewById<RecyclerView>(R.id.recycler)
        // Positions computed in showItems count items, not rows, so in two columns a position is
        // an item index.
        recycler.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recycler.addItemDecoration(MainItemDecorationProvider())
        recycler.adapter = adapter
        // The scroll listener gets the recycler and this fragment, so it can read the fragment's
        // public position fields.
        recycler.addOnScrollListener(MainFragmentInitViewScrollListener(recycler, this))
        requireView().findViewById<View>(R.id.ll_search).setOnClickListener(SearchClickListener)
        requireView().findViewById<View>(R.id.iv_cart).setOnClickListener(MainFragmentInitView6Handler(this))
        requireView().findViewById<View>(R.id.iv_msg).setOnClickListener(MainFragmentInitView7Handler(this))
        LiveEventBus.get<Any>("UPGRADE").observe(this, MainFragmentInitView4())
        // mainModel controls the 618 entry button as well as the header: the button hides when
        // open_618 is null or empty.
        mViewModel.mainModel.observe(this, Observer {
            val open = requireView().findViewById<View>(R.id.iv_open)
            open.visibility = if (it.open_618.isNullOrEmpty()) View.GONE else View.VISIBLE
            open.setOnClickListener(OpenClickListener(it))
            showHeader(it)
        })
        // Both of these rebuild through showHeader, which reads their current values. If mainModel
        // has not loaded yet, it passes null and only the rows that do not need it appear.
        mViewModel.brandOnsale.observe(this, Observer { showHeader(mViewModel.mainModel.value) })
        mViewModel.draw.observe(this, Observer { showHeader(mViewModel.mainModel.value) })
        // A new session index rebuilds the header with the tabs, then loads the goods of the
        // session at currentIndex. An index out of range or a null timeline loads nothing, and a
        // null id loads with an empty string.
        mViewModel.onsaleIndex.observe(this, Observer {
            showHeader(mViewModel.mainModel.value)
            it.timeline?.getOrNull(it.currentIndex)?.let { tab -> mViewModel.loadOnsaleList(tab.id ?: "") }
        })
        // Replaces the session goods rather than appending to them.
        mViewModel.onsaleList.observe(this, Observer {
            onsaleGoods.clear()
            onsaleGoods.addAll(it.goods)
            showItems()
        })
        mViewModel.goodList.observe(this, Observer {
            // The page is read when the result arrives: page "1" means a refresh and drops the
            // older pages, and any other page appends. Page 1 with 20 items, then page 2 with 20,
            // gives 40.
            if (mViewModel.getRequestParams()["page"] == "1") goods.clear()
            goods.addAll(it)
            showItems()
        })
    }

    /**
     * The results reach the observers in any order, and each rebuild uses whatever has arrived so
     * far.
     */
    override fun loadData() {
        mViewModel.loadMain()
        mViewModel.loadDraw()
        mViewModel.loadOnsaleIndex()
        mViewModel.refreshBrandOnsale()
        mViewModel.loadGoodList("1", getGoodListKey())
    }

    /** The error view was tapped: the feed loads again. */
    override fun hideLoading() {
        multiStatesLayout.showLoading()
        loadData()
    }

    /**
     * A banner row is added whenever a main model exists, even with empty banners, while hot
     * brands and the flash sale need non-empty lists. With a null model only the draw rows and the
     * session rows can appear.
     */
    private fun showHeader(model: MainModel?) {
        headers.clear()
        if (model != null) {
            headers.add(MainBannerModel(model.banner, model.immersion, model.central_banner, model.hotCategory))
            if (model.hotBrand.isNotEmpty()) headers.add(MainBrandModel(model.hotBrand))
            if (model.flashSale.data.isNotEmpty()) headers.add(model)
        }
        // The lottery row is added only when its list is not empty.
        mViewModel.draw.value?.takeIf { it.list.isNotEmpty() }?.let { headers.add(it) }
        // The session tabs take two rows, the title row and then the index row. An empty or null
        // timeline adds neither.
        mViewModel.onsaleIndex.value?.takeIf { !it.timeline.isNullOrEmpty() }?.let {
            headers.add(OnSaleIndexTitleModel())
            headers.add(it)
        }
        showItems()
    }

    private fun showItems() {
        val brand = mViewModel.brandOnsale.value?.takeIf { !it.list.isNullOrEmpty() }
        // Fixed order: header, session goods, brand title row, its items, then the goods. A brand
        // model with a null or empty list is left out together with its items.
        adapter.items = headers + onsaleGoods + listOfNotNull(brand) + brand?.list.orEmpty() + goods
        headerCount = headers.size
        // Index of the session tab row within the header, or -1 when there is none.
        val tabs = headers.indexOfFirst { it is OnSaleIndexModel }
        isTabsEnabled = tabs >= 0
        // With the header rows banner, brands, flash sale, title and index, tabs is 4, so
        // tabsStart is 5. With 10 session goods, tabsEnd is 5 + 10 = 15, and the sticky copy
        // covers first positions 5 to 14. Without the tab row, tabsStart is 0 and isTabsEnabled is
        // false.
        tabsStart = tabs + 1
        tabsEnd = headers.size + onsaleGoods.size
        // The sticky copy is rebound before notifying, so it matches the list's pick.
        bindStickyTabs()
        // A full notify, because the whole list was replaced.
        adapter.notifyDataSetChanged()
    }

    /** The copy of the session tabs above the list: the same two sessions, the same pick. */
    private fun bindStickyTabs() {
        // Before the sessions load, or when the timeline is null, the copy keeps whatever it
        // showed before.
        val model = mViewModel.onsaleIndex.value ?: return
        val timeline = model.timeline ?: return
        val sticky = requireView().findViewById<LinearLayout>(R.id.ll_onsale_tabs)
        // The second tab joins the next session's start_time and title directly. With only one
        // session the text is null and the tab turns INVISIBLE, which keeps its space.
        sticky.findViewById<TextView>(R.id.tv_next_date).text = timeline.getOrNull(1)?.let { "${it.start_time}${it.title}" }
        sticky.findViewById<View>(R.id.ll_next).visibility = if (timeline.size > 1) View.VISIBLE else View.INVISIBLE
        sticky.findViewById<View>(R.id.ll_current).setOnClickListener(OnsaleFirstTabClickListener(this, model))
        sticky.findViewById<View>(R.id.ll_next).setOnClickListener(OnsaleSecondTabClickListener(this, model))
        // There are only two tabs, so any currentIndex other than 0 styles the second tab as the
        // picked one.
        val first = model.currentIndex == 0
        sticky.findViewById<View>(R.id.ll_current).setBackgroundResource(if (first) R.drawable.rect_solid_ffffff_top_left_right_r8 else R.drawable.rect_solid_e7e9f0_top_left_right_r8)
        sticky.findViewById<View>(R.id.ll_next).setBackgroundResource(if (first) R.drawable.rect_solid_e7e9f0_top_left_right_r8 else R.drawable.rect_solid_ffffff_top_left_right_r8)
        sticky.findViewById<TextView>(R.id.tv_current).setTextColorRes(if (first) R.color.color_34363b else R.color.color_8f919c)
        sticky.findViewById<TextView>(R.id.tv_next).setTextColorRes(if (first) R.color.color_8f919c else R.color.color_34363b)
    }

    /**
     * The current combined list, for callers that map positions to rows.
     */
    fun getAdapterItems(): List<Any> = adapter.items

    fun getGoodListKey() = lastCategoryKey

    fun isBrandOnsaleRefreshed() = brandOnsaleRefreshed

    fun setBrandOnsaleRefreshed(refreshed: Boolean) {
        brandOnsaleRefreshed = refreshed
    }

    fun setOnsaleTabChanged(changed: Boolean) {
        onsaleTabChanged = changed
    }

    fun getOnsaleTabClickCount() = onsaleTabClickCount

    fun setOnsaleTabClickCount(count: Int) {
        onsaleTabClickCount = count
    }

    /** The goods of the session shown so far leave the list until the picked session's arrive. */
    fun resetOnsaleList() {
        // Rebuilding the list shifts every later row up by the number of goods removed.
        onsaleGoods.clear()
        showItems()
    }

    /** Loads the goods of the session at [index] of the timeline. */
    fun loadOnsaleGoods(index: Int) {
        // An index outside the timeline loads nothing.
        mViewModel.onsaleIndex.value?.timeline?.getOrNull(index)?.let { mViewModel.loadOnsaleList(it.id ?: "") }
    }

    /** A session tab in the list was picked (the binder has already marked it). */
    fun onTabSelect(index: Int) {
        // The old goods leave first, so the list shrinks right away, and the onsaleList observer
        // refills it when the picked session's goods arrive.
        setOnsaleTabChanged(true)
        resetOnsaleList()
        loadOnsaleGoods(index)
    }

    /** The running session has ended: the sessions load again, and with them the goods. */
    fun startFindAni() = mViewModel.loadOnsaleIndex()

    /** The checks the home's buttons run first: the privacy consent. */
    fun privacyUtils() = PrivacyUtils(this, this, getHostActivity())

    /** Consent was given from a button's check: the feed shows what consent unlocks. */
    fun loadArrivedTimePopup() = onPrivacyConfirmed()

    /**
     * Both return the attached activity, or null when the fragment is not attached.
     */
    fun hostActivity(): Activity? = activity

    fun getHostActivity(): Activity? = activity

    /**
     * requireView throws once the view is gone. The position is an index in the combined list.
     */
    fun scrollToPosition(position: Int) = requireView().findViewById<RecyclerView>(R.id.recycler).scrollToPosition(position)

    /** The privacy panel of the banner was accepted: the header shows the banner again. */
    fun onPrivacyConfirmed() = showHeader(mViewModel.mainModel.value)
}
