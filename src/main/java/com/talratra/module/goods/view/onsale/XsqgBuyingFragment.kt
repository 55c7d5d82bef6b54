/*
 * Shows a flash-sale list made of one time header row followed by that sale's goods, loaded by
 * sale id through OnSaleViewModel. Tapping share on a goods row stores that row's follow-up
 * action, fills the request params and opens the share sheet. When the share finishes, the view
 * model's shareData emission makes ShareClickObserver set the SHARE_CLICK_LIST flag. The next
 * onResume reads that flag, clears it and runs the stored action. A LiveEventBus event reloads the
 * list.
 */
package com.talratra.module.goods.view.onsale

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.base.utils.SPUtils
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.log.YaoLog
import com.common.yao.model.OnSaleTimeModel
import com.common.yao.model.OnsaleListModel
import com.common.yao.model.SaleGoodsModel
import com.common.yao.utils.ShareUtils
import com.common.yao.view.base.YaoFragment
import com.drakeet.multitype.MultiTypeAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.goods.R
import com.talratra.module.goods.adapter.OnSaleListTimeVB
import com.talratra.module.goods.adapter.XsqgBuyingVB
import com.talratra.module.goods.view.onsale.viewmodel.OnSaleViewModel
import com.common.base.util.ToastUtils
import kotlinx.android.synthetic.main.fragment_xsqg.*
import java.util.TreeMap

/**
 * 抢购中
 */
class XsqgBuyingFragment : YaoFragment<OnSaleViewModel>() {

    companion object {
        fun newInstance(bundle: Bundle) = XsqgBuyingFragment().apply {
            arguments = bundle
        }
    }

    private lateinit var saleId: String
    private var items = ArrayList<Any>()
    /**
     * One map reused for every share, so each tap overwrites onsale_id and goods_id from the
     * previous tap.
     */
    private var params: TreeMap<String, String> = TreeMap()

    /**
     * Set only by the share listener and cleared once it has run, so onResume does nothing unless
     * a share was started.
     */
    private var pendingAction: (() -> Unit)? = null

    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(OnSaleViewModel::class.java)
    }

    override fun initView() {

        // A missing argument gives an empty id, and that empty id is still passed to
        // loadOnSaleList.
        saleId = arguments?.getString("saleId") ?: ""

        recycler.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@XsqgBuyingFragment.mAdapter
        }
        // Observing with this fragment as lifecycle owner stops the reload callbacks once the
        // fragment is destroyed.
        LiveEventBus.get<Any>("share_FOR_qualifications").observe(this, Observer {
            loadSaleData()
        })
        loadSaleData()
    }


    override fun observeViewModels() {
        super.observeViewModels()
        getViewModel().shareData.observe(this, ShareClickObserver)
        getViewModel().listData.observe(this, Observer<OnsaleListModel> {
            items.clear()
            with(it) {
                // The header row always goes first, so the adapter's first position is an
                // OnSaleTimeModel.
                items.add(OnSaleTimeModel(is_current, start_time_text, end_time_customize))
                // Copying the list-level onsale_id into every item lets the share listener read it
                // straight from the tapped row.
                goods.forEach { good ->
                    good.onsale_id = onsale_id
                }
                items.addAll(goods)
            }
            mAdapter.notifyDataSetChanged()
        })
    }
    override fun onDestroyView() {
        super.onDestroyView()
        timeVB.release()
        // Resetting the flag here stops a share from an earlier view instance from granting access
        // on a later one.
        SPUtils.put("SHARE_CLICK_LIST", false)
    }
    //分享领取抢购资格
    override fun onResume() {
        super.onResume()
        if (pendingAction == null) return
        // The flag is cleared before the action runs, so a second onResume does not grant access
        // twice.
        if (SPUtils.get("SHARE_CLICK_LIST", false)) {
            SPUtils.put("SHARE_CLICK_LIST", false)
            ToastUtils.show("你已获得抢购资格")
            pendingAction?.invoke()
            pendingAction = null
        }
    }

    fun loadSaleData() {
        getViewModel().loadOnSaleList(saleId)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_xsqg
    }
    
    private val timeVB: OnSaleListTimeVB by lazy {
        OnSaleListTimeVB().apply {
            // The refresh only happens when the host is OnSaleListActivity. Under any other
            // activity the callback does nothing.
            refreshAction = {
                if (activity is OnSaleListActivity) {
                    (activity as OnSaleListActivity).reloadData()
                }
            }
        }
    }

    private val mAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter().apply {
            register(OnSaleTimeModel::class.java, timeVB)
            register(SaleGoodsModel::class.java, XsqgBuyingVB(context!!).apply {
                // The action passed in by the row is stored rather than run now, and is released
                // only after the share is confirmed in onResume.
                setShareListener { item: SaleGoodsModel, action: () -> Unit ->
                    pendingAction = action
                    params.put("onsale_id", item.onsale_id)
                    params.put("goods_id", item.id ?: "")
                    //分享
                    ShareUtils(showPoster = false, showMiniProgram = false, share_body = item.share_body).apply {
                        // The share request is sent only from this callback, after the share
                        // itself completes, using the params filled in just above.
                        shareCallback = {
                            val url = "app://shop.example/onsale/goodsList?id=${item.id}&on_sales_id=${item.onsale_id}" + "&ypm=onsale.goodsShare"
                            YaoLog.post(YaoLog.get(url))
                            getViewModel().shareSale(params)
                        }
                    }.share(activity)
                }
            })

            // The adapter gets this fragment's list itself, so clearing and refilling items in the
            // listData observer is what the adapter shows after notifyDataSetChanged.
            items = this@XsqgBuyingFragment.items
        }
    }

    override fun isLoginRequired(): Boolean {
        return false
    }
}
