/*
 * Shows an owner's shop screen as a two-column grid, with full-width header rows built from a shop
 * model followed by paged goods cells. initView sets up the grid, the scroll-driven toolbar fade
 * and the refresh and load-more listener, then calls reloadData. loadData subscribes to the view
 * model's two LiveData streams. Both streams write into the single items list that the adapter and
 * span lookup read. The page counter decides which refresh state to finish and which goods page is
 * requested next.
 */
package com.talratra.module.owner.view.yaoshop

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.goods.GoodListViewBinder
import com.common.yao.http.bean.GoodsListBean
import com.common.yao.view.base.YaoFragment
import com.common.yao.view.base.multiTypeAdapter.MultiTypeFootViewAdapter
import com.common.yao.view.base.multiTypeAdapter.YaoFootViewBinder
import com.common.yao.view.widget.itemdecoration.HMultiItemDecoration
import com.common.yao.view.widget.itemdecoration.VMultiItemDecoration
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talratra.module.owner.R
import com.talratra.module.owner.adapter.YaoShopHeadAdVB
import com.talratra.module.owner.adapter.YaoShopHeadFansVB
import com.talratra.module.owner.adapter.YaoShopHeadIncomeVB
import com.talratra.module.owner.adapter.YaoShopHeadOrderVB
import com.talratra.module.owner.adapter.YaoShopHeadOtherVB
import com.talratra.module.owner.model.YaoAdModel
import com.talratra.module.owner.model.YaoIncomeModel
import com.talratra.module.owner.model.YaoOrderModel
import com.talratra.module.owner.model.YaoOtherModel
import com.talratra.module.owner.model.YaoShopModel
import com.talratra.module.owner.model.YaoUserModel
import com.talratra.module.owner.view.yaoshop.viewmodel.YaoShopViewModel

import com.common.base.util.ClipboardHelper
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class YaoShopFragment : YaoFragment<YaoShopViewModel>() {
    override fun getLayoutId() = R.layout.owner_fragment_yao_shop

    /**
     * Banner height scales a 375-wide design height of 188 to the first value of ClipboardHelper.getScreenSize(); for
     * example a 1080 value gives 1080 * 188 / 375 = 541.44.
     */
    private val bannerHeight = ClipboardHelper.getScreenSize()[0] * 188f / 375

    fun isToolbarEnabled() = false

    /**
     * The view model is scoped to this fragment through ViewModelProviders.of(this).
     */
    override fun createViewModel(): BaseViewModel = ViewModelProviders.of(this).get(YaoShopViewModel::class.java)

    /**
     * Shared by reference with ownerAdapter and read by the span lookup, so each edit must be
     * followed by ownerAdapter.notifyDataSetChanged().
     */
    val items = ArrayList<Any>()

    /**
     * Built on first access in initView, which needs the fragment attached because of context!!.
     * Each model class is mapped to the binder that draws it.
     */
    private val ownerAdapter by lazy {
        MultiTypeFootViewAdapter().apply {
            register(YaoUserModel::class.java, YaoShopHeadFansVB(context!!))
            register(YaoIncomeModel::class.java, YaoShopHeadIncomeVB(context!!) {
                // Only the withdraw action is handled, and it does nothing until a shop model has
                // arrived. A null bind_pay_account counts as not bound, so the user is sent to
                // bind an account first.
                if (it == "withdraw") {
                    shopModel?.run {
                        if (user?.bind_pay_account == true) {
                            ARouter.getInstance().build("/owner/withdraw").navigation()
                        } else {
                            ARouter.getInstance().build("/owner/bindAccount").navigation()
                        }
                    }
                }
            })
            register(YaoAdModel::class.java, YaoShopHeadAdVB(context!!))
            register(YaoOrderModel::class.java, YaoShopHeadOrderVB(context!!))
            register(YaoOtherModel::class.java, YaoShopHeadOtherVB(context!!))
            register(GoodsListBean::class.java, goodsBinder)
            items = this@YaoShopFragment.items
        }
    }

    private val goodsBinder by lazy {
        GoodListViewBinder()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView() {
        initStatusAndToolbar()

        view?.findViewById<RecyclerView>(R.id.recycler)?.also { recycler ->
            val gridLayout = GridLayoutManager(recycler.context, 2)
            // Goods take one of the two columns and every other row spans both. For items [user,
            // money, ad, orders, other, g1, g2], the five header rows are full width and g1 and g2
            // sit side by side.
            gridLayout.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (items[position] is GoodsListBean) {
                        1
                    } else {
                        gridLayout.spanCount
                    }
                }
            }
            recycler.layoutManager = gridLayout

            recycler.addItemDecoration(HMultiItemDecoration(ClipboardHelper.dp2px(2), 0).apply {
                modelForAdapterArray(GoodsListBean::class.java)
            })
            recycler.addItemDecoration(VMultiItemDecoration(ClipboardHelper.dp2px(2), 0).apply {
                modelForAdapterArray(GoodsListBean::class.java)
            })
            recycler.adapter = ownerAdapter

            recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The offset is read from the recycler instead of summing dy, so it always
                    // reflects the total distance from the top.
                    val scrollY: Float = requireView().findViewById<RecyclerView>(R.id.recycler).computeVerticalScrollOffset().toFloat()

                    // Within the banner the toolbar fades in linearly. For example, 270 / 541.44 ≈
                    // 0.4987 gives a toolbar alpha of (255 * 0.4987).toInt() = 127 and a back icon
                    // at about 0.50 opacity, with white title, white icon and light status bar
                    // text.
                    if (scrollY <= bannerHeight) {
                        val scale: Float = scrollY / bannerHeight//0-1
                        // mutate() keeps the alpha change on this toolbar's drawable instead of on
                        // state shared with other users of the same resource.
                        requireView().findViewById<Toolbar>(R.id.toolbar).background.mutate().alpha = (255 * scale).toInt()
                        requireView().findViewById<View>(R.id.view_statusbar_height).alpha = scale
                        requireView().findViewById<ImageView>(R.id.iv_back).alpha = 1 - scale
                        requireView().findViewById<TextView>(R.id.toolbarTitle).setTextColor(ContextCompat.getColor(recycler.context, R.color.color_ffffff))
                        requireView().findViewById<ImageView>(R.id.iv_back).setImageResource(R.mipmap.base_icon_back_white)
                        ImmersionBar.with(requireActivity()).statusBarColor(android.R.color.transparent).statusBarDarkFont(false).init()
                    } else {
                        requireView().findViewById<Toolbar>(R.id.toolbar).background.mutate().alpha = 255
                        requireView().findViewById<View>(R.id.view_statusbar_height).alpha = 1f
                        requireView().findViewById<ImageView>(R.id.iv_back).alpha = 1f
                        requireView().findViewById<TextView>(R.id.toolbarTitle).setTextColor(ContextCompat.getColor(recycler.context, R.color.color_1A1B1F))
                        requireView().findViewById<ImageView>(R.id.iv_back).setImageResource(R.mipmap.base_icon_back)
                        ImmersionBar.with(requireActivity()).statusBarColor(android.R.color.transparent).statusBarDarkFont(true)
                                .init()
                    }
                }
            })
        }

        // Pulling down restarts from page 1, and pulling up requests the next goods page.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadNextPage()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                reloadData()
            }
        })

        // Initial load. The two events below trigger a full reload, and their observers are tied
        // to this fragment's lifecycle.
        reloadData()
        LiveEventBus.get<Any>("bind_alipay_success").observe(this, Observer { reloadData() })
        LiveEventBus.get<Any>("withdraw_success").observe(this, Observer { reloadData() })
    }

    private fun initStatusAndToolbar() {
        // The spacer takes the status bar's height so the toolbar sits below it. Spacer and
        // toolbar start fully transparent so the banner shows until scrolling fades them in.
        requireView().findViewById<View>(R.id.view_statusbar_height).layoutParams.height = ClipboardHelper.getStatusBarHeight()
        //去掉渐变起始点
        requireView().findViewById<View>(R.id.view_statusbar_height).alpha = 0f
        requireView().findViewById<Toolbar>(R.id.toolbar).background.mutate().alpha = 0
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(BackClickListener(this))
    }


    /**
     * Last goods page requested. A value of 1 means the next goods result finishes a refresh, and
     * any higher value finishes a load-more.
     */
    private var page = 1

    /**
     * Latest shop model, read by the withdraw callback, and null until the first result arrives.
     */
    private var shopModel: YaoShopModel? = null

    private fun reloadData() {
        page = 1
        mViewModel.loadShopAndGoods()
    }

    private fun loadNextPage() {
        // Incremented before the request, so the first load-more asks for page 2.
        page++
        mViewModel.loadGoodsPage(page.toString())
    }

    override fun loadData() {
        super.loadData()
        // Each new shop model empties items, including any goods already listed, and rebuilds the
        // header rows in a fixed order. Null sections are skipped, but the other-model row is
        // always added.
        mViewModel.shopModelLiveData.observe(this, Observer<YaoShopModel> {
            shopModel = it
            items.clear()
            it.user?.also { item -> items.add(item) }
            it.money?.also { item -> items.add(item) }
            it.banner_img?.also { item -> items.add(YaoAdModel(item, it.banner_href)) }
            it.orders?.also { item -> items.add(item) }
            items.add(YaoOtherModel(it.faq, it.customer_service))
            ownerAdapter.notifyDataSetChanged()
        })

        // The page value picks which indicator to stop. A null or empty result marks no more data
        // and appends a full-width footer row; otherwise the goods are appended after the existing
        // items.
        mViewModel.goodsListLiveData.observe(this, Observer<List<GoodsListBean>> {
            if (page == 1) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
            if (it.isNullOrEmpty()) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
                items.add(YaoFootViewBinder.Companion.YaoFootModel())
            } else {
                items.addAll(it)
            }
            ownerAdapter.notifyDataSetChanged()
        })
    }

    fun isStatusBarEnabled(): Boolean {
        return false
    }

    /**
     * Each hideLoading call also resets paging and reloads through reloadData.
     */
    override fun hideLoading() {
        super.hideLoading()
        reloadData()
    }
}
