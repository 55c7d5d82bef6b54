/*
 * Shows a paged list made of a header with the user's privilege info, a single String row, then
 * the items of each fetched page, laid out in a two-column grid. Pull-to-refresh and load-more
 * both write the "page" key into the shared query map and call the view model. The LiveData
 * observer in loadData rebuilds the list when page is 1 and appends otherwise, then redraws the
 * adapter.
 */
package com.talratra.module.user.view.upgrade

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoLazyOnceFragment
import com.common.yao.view.base.multiTypeAdapter.MultiTypeFootViewAdapter
import com.common.yao.view.base.multiTypeAdapter.YaoFootViewBinder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.talratra.module.user.R
import com.talratra.module.user.itemviewbinder.UpgradeMemberAdVB
import com.talratra.module.user.itemviewbinder.UpgradeMemberHeadVB
import com.talratra.module.user.itemviewbinder.UpgradeMemberListVB
import com.talratra.module.user.model.PrivilegeDetailInfoModel
import com.talratra.module.user.model.PrivilegeListModel
import com.talratra.module.user.model.UserPrivilegeInfo
import com.talratra.module.user.view.upgrade.viewmodel.UpgradememberViewModel
import com.talratra.module.user.view.widget.UpgradeMemberDialog
import kotlinx.android.synthetic.main.user_fragment_upgrade_member.*
import java.util.TreeMap

@Route(path = "/user/upgradeFragment",name = "升级会员权益")
class UpgradeMemberFragment: YaoLazyOnceFragment<UpgradememberViewModel>() {

    val items: ArrayList<Any> = ArrayList()
    /**
     * Current page number. The observer reads it to choose between replacing and appending, so it
     * must be updated before each request.
     */
    var page: Int = 1
    /**
     * Query parameters reused by every request; holds "page" and the "perPage" value set in
     * initView.
     */
    val map = TreeMap<String, String>()
    /**
     * Latest privilege details from a page-1 response, shown by the detail dialog.
     */
    var privileges: ArrayList<PrivilegeDetailInfoModel> = ArrayList()
    private val mAdapter by lazy {
        val adapter = MultiTypeFootViewAdapter()
        // The `!!` needs the fragment to be attached the first time mAdapter is read, which
        // happens in initView.
        val vb = UpgradeMemberHeadVB(context!!)
        vb.onUpgradeListener = {
            // scroll to the first entry below the header
            val lm = recycler.layoutManager
            if(lm is GridLayoutManager)
                lm.scrollToPositionWithOffset(1, 0)
        }
        vb.showDetailDialog = {
            val upgradeMemberDialog = UpgradeMemberDialog()
            upgradeMemberDialog.setTitle("会员特权详情")
            upgradeMemberDialog.setPrivileges(privileges)
            upgradeMemberDialog.showDialog(childFragmentManager)
        }
        vb.onBackClick = {
            getHostActivity()?.finish()
        }


        // Rows are matched to binders by class, so the header, the String row and
        // PrivilegeListModel items each get their own binder.
        adapter.register(UserPrivilegeInfo::class.java,vb)
        adapter.register(String::class.java, UpgradeMemberAdVB(context!!))
        adapter.register(PrivilegeListModel::class.java, UpgradeMemberListVB(context!!))
        // The adapter shares this same list, so changes to items only appear after
        // notifyDataSetChanged.
        adapter.items = items
        adapter
    }
    private fun loadNextPage(){
        // Increments before the request, so page 1 becomes 2 and the map then sends "2".
        page++
        map.put("page",page.toString())
        viewModel.requestMemberData(map)
    }
    private fun refreshData() {
        page = 1
        map.put("page",page.toString())

        viewModel.requestMemberData(map)
    }

    override fun lazyLoad() {
        refreshData()
    }

    override fun getLayoutId(): Int = R.layout.user_fragment_upgrade_member

    override fun hideLoading() {
        super.hideLoading()
        // Each time the base class hides its loading state, the list is reloaded from page 1.
        refreshData()
    }
    override fun initView() {
        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadNextPage()
            }
        })
        val hotRecy = recycler
        hotRecy?.apply {
            val manager = GridLayoutManager(context, 2)
            // privilege items share a row two by two, everything else spans the full width
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // With two spans, a PrivilegeListModel takes half a row and every other item
                    // takes a whole row.
                    return if (items[position] is PrivilegeListModel) 1 else manager.spanCount
                }
            }
            layoutManager = manager
            adapter = mAdapter
        }
        map.put("perPage", "10")
    }
    override fun createViewModel(): BaseViewModel=ViewModelProviders.of(this).get(UpgradememberViewModel::class.java)
    override fun loadData() {
        super.loadData()
        viewModel.memberData().observe(this, Observer {
            if(page == 1){
                items.clear()
                // The header row is added only if the response has user or privileges data.
                if(it.user != null || it.privileges != null){
                    val upgradeMember2Model = UserPrivilegeInfo(it.user, it.privileges)
                    items.add(upgradeMember2Model)
                }
                // A String item, rendered by UpgradeMemberAdVB.
                items.add("")
                if(it.privileges_detail != null)
                    privileges = it.privileges_detail!!
                refreshlayout.finishRefresh()
            }else{
                refreshlayout.finishLoadMore()
            }
            // A null or empty pick_goods list stops further load-more calls and appends the footer
            // row instead of goods.
            if(it.pick_goods == null || it.pick_goods!!.isEmpty()) {
                refreshlayout.finishLoadMoreWithNoMoreData()
                items.add(YaoFootViewBinder.Companion.YaoFootModel())
            }else{
                items.addAll(it.pick_goods!!)
            }
            mAdapter.notifyDataSetChanged()
        })
    }
    override fun isLoading(): Boolean = false
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
