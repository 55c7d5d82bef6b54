/*
 * Shows the mine tab as one two-column staggered list, rebuilt each time the view model publishes
 * mine info. initView must run before anything else: it creates the privacy helper, the adapter
 * and the layout manager, then subscribes to mineInfo and to several bus events. Each of those
 * events triggers a full reload. Every result goes through show, which refills the shared item
 * list in a fixed order: head, orders, tools, an optional banner, then the recommended goods under
 * their header.
 */
package com.talratra.module.user.view.mine

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.utils.SPUtils
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.http.bean.GoodsListBean
import com.common.yao.utils.PrivacyUtils
import com.common.yao.view.base.YaoFragment
import com.common.yao.view.base.multiTypeAdapter.MultiTypeFootViewAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.user.R
import com.talratra.module.user.model.MineAdModel
import com.talratra.module.user.model.MineHeadModel
import com.talratra.module.user.model.MineItemModel
import com.talratra.module.user.model.MineOrderModel
import com.talratra.module.user.model.MineRecDescModel
import com.talratra.module.user.model.MoreToolsModel
import com.talratra.module.user.view.mine.viewmodel.MineViewModel

/** The mine tab: the user's head, orders, tools and ad blocks, then recommended goods in two columns. */
@Route(path = "/mine/mineFragment", name = "我的")
class MineFragment : YaoFragment<MineViewModel>() {
    val goodsBinder = GoodListVbInitializer()
    /**
     * The one list the adapter shows; show empties and refills it in place, so the adapter and
     * this field always hold the same instance.
     */
    private val items = ArrayList<Any>()
    private lateinit var privacyUtils: PrivacyUtils
    /**
     * Kept after initView so updatePoint can hand it to ClearYuidAction.
     */
    private lateinit var adapterProvider: MineFragmentAdapterProvider
    private lateinit var adapter: MultiTypeFootViewAdapter

    /** What the mine page shows: the server's blocks and the recommended goods. */
    data class MineInfo(val mine: MineItemModel?, val goods: List<GoodsListBean>?)

    override fun getLayoutId() = R.layout.user_fragment_mine

    override fun createViewModel(): BaseViewModel = ViewModelProvider(this).get(MineViewModel::class.java)

    fun getMineViewModel(): MineViewModel = mViewModel

    fun getItemList(): List<Any> = items

    /** Runs [action] once the privacy policy is accepted. */
    fun checkPrivacy(action: () -> Unit) = privacyUtils.checkPrivacy(CheckPrivacyAction(action))

    /** The invite point was seen: it is marked on the device and the tools row is bound again. */
    fun updatePoint() {
        ClearYuidAction(adapterProvider).invoke()
        // A full refresh, so the tools row is bound again with the new point state.
        adapter.notifyDataSetChanged()
    }

    override fun initView() {
        privacyUtils = PrivacyUtils(this, this, context)
        adapterProvider = MineFragmentAdapterProvider(this)
        adapter = adapterProvider.invoke()
        val recycler = requireView().findViewById<RecyclerView>(R.id.rv_mine)
        // Two spans, so goods rows fill two columns under the full-width blocks.
        recycler.layoutManager = MineStaggeredLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recycler.addItemDecoration(ItemDecorationInitializer())
        recycler.adapter = adapter
        mViewModel.mineInfo.observe(viewLifecycleOwner, Observer { show(it) })
        // Each of these events reloads both the mine blocks and the goods, since any of them can
        // change what the head or tools show.
        listOf("login", "logout", "logoff", "reset_name", "invite_point").forEach {
            LiveEventBus.get<Any>(it).observe(viewLifecycleOwner, Observer { mViewModel.loadMine() })
        }
    }

    override fun loadData() = mViewModel.loadMine()

    private fun show(info: MineInfo) {
        val mine = info.mine
        items.clear()
        // Avatar and nickname come from values stored on the device, defaulting to empty, not from
        // the server's answer; the other fields may be null when the server sent no mine block.
        items.add(MineHeadModel(SPUtils.get("user_avatar", ""), SPUtils.get("user_nickname", ""), mine?.top, mine?.user_set))
        items.add(MineOrderModel(mine?.order))
        items.add(MoreToolsModel(mine?.tools?.toMutableList()))
        // The banner row is added only when the server sent one, so the goods header's position
        // can shift by one.
        mine?.banner?.let { items.add(it) }
        // The "recommended" header appears only with at least one goods item, so an empty or null
        // goods list leaves no header on its own.
        if (!info.goods.isNullOrEmpty()) {
            items.add(MineRecDescModel())
            items.addAll(info.goods)
        }
        adapter.items = items
        adapter.notifyDataSetChanged()
    }
}
