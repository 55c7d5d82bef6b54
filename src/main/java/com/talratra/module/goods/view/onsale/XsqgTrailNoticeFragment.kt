/*
 * Shows a list of upcoming sale goods under a time header and lets the user add a calendar
 * reminder for an item or share an item. OnSaleViewModel.loadOnSaleList feeds listData, which
 * rebuilds the shared items list that the MultiTypeAdapter draws. A reminder tap stores the item,
 * its callback and request params, then asks for calendar permissions. On grant, a calendar event
 * is written, and on its success notifySale runs; notifyData then calls the stored callback. A
 * share tap stores a pending callback, and shareData sets a SHARE_CLICK_LIST flag that onResume
 * consumes to run that callback once.
 */
package com.talratra.module.goods.view.onsale

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.base.toast.ToastUtil
import com.common.base.utils.SPUtils
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.log.YaoLog
import com.common.yao.model.OnSaleTimeModel
import com.common.yao.model.SaleGoodsModel
import com.common.yao.utils.CalendarUtils
import com.common.yao.utils.ShareUtils
import com.common.yao.view.base.YaoFragment
import com.drakeet.multitype.MultiTypeAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.goods.R
import com.talratra.module.goods.adapter.OnSaleListTimeVB
import com.talratra.module.goods.adapter.XsqgTrailNoticeVB
import com.talratra.module.goods.view.onsale.viewmodel.OnSaleViewModel
import kotlinx.android.synthetic.main.fragment_xsqg.*
import java.text.SimpleDateFormat
import java.util.TreeMap

class XsqgTrailNoticeFragment : YaoFragment<OnSaleViewModel>() {

    private lateinit var saleId: String
    private var saleGoods: SaleGoodsModel? = null
    /**
     * Set by the last share tap and cleared in onResume after it runs, so each share runs its
     * callback at most once.
     */
    private var pendingAction: (() -> Unit)? = null
    /**
     * Goods and sale ids from the last reminder tap, read only after the calendar event succeeds.
     */
    private val params = TreeMap<String, String>()

    /**
     * Starts as a no-op, so a notifyData result before any reminder tap only shows the toast.
     */
    private var onNotifySuccess: () -> Unit = {}

    private val items = ArrayList<Any>()

    private val adapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter().apply {
            register(OnSaleTimeModel::class.java, OnSaleListTimeVB())
            register(SaleGoodsModel::class.java, trailNoticeVB)
            // The adapter holds this same list object, so observers change items in place and then
            // call notifyDataSetChanged.
            items = this@XsqgTrailNoticeFragment.items
        }
    }

    var shareParams = TreeMap<String, String>()
    /**
     * Uses context!!, so it must first be touched while attached; initView reaches it through the
     * adapter.
     */
    private val trailNoticeVB: XsqgTrailNoticeVB by lazy {
        XsqgTrailNoticeVB(context!!).apply {
            // Only the latest tap is kept: a second tap before the permission result overwrites
            // saleGoods, the callback and params. A null id is stored as an empty string.
            onNotifyClick = { item, callback ->
                saleGoods = item
                onNotifySuccess = callback
                params["goods_id"] = item.id ?: ""
                params["onsale_id"] = item.onsale_id
                requestPermissions(
                    arrayOf(
                        Manifest.permission.WRITE_CALENDAR,
                        Manifest.permission.READ_CALENDAR
                    ), 6
                )
            }
            // shareParams is reused for every share, and each tap overwrites both keys.
            shareListener = { item, callback ->
                pendingAction = callback
                shareParams["onsale_id"] = item.onsale_id
                shareParams["goods_id"] = item.id ?: ""
                val value = item.share_body
                val shareUtils = ShareUtils(null, null, false, false, value)
                shareUtils.action = {
                    val yaoUrl =
                        "yao://app.example/onsale/goodsList?id=${item.id}&on_sales_id=${item.onsale_id}&ypm=onsale.goodsShare"
                    val newLog = YaoLog.get(yaoUrl)
                    YaoLog.post(newLog)
                    getViewModel().shareSale(shareParams)
                }
                shareUtils.share(activity)
            }
        }
    }

    companion object {
        fun newInstance(bundle: Bundle) = XsqgTrailNoticeFragment().apply {
            arguments = bundle
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_xsqg
    override fun isLazyLoad() = false
    override fun initView() {
        saleId = arguments?.getString("saleId") ?: ""
        val recyclerView: RecyclerView = recycler
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        // Both bus events trigger a full reload of the list.
        LiveEventBus.get<Any>("share_FOR_qualifications").observe(this, Observer {
            loadSaleData()
        })
        LiveEventBus.get<Any>("notify_calendar").observe(this, Observer {
            loadSaleData()
        })
        loadSaleData()
    }

    override fun initViewModelObservers() {
        super.initViewModelObservers()
        getViewModel().listData.observe(this, Observer {
            items.clear()
            // The time header is always row 0, and goods follow. Each goods row gets the list's
            // onsale_id, which the reminder and share callbacks read from the item.
            items.add(OnSaleTimeModel(it.is_current, it.start_time_text, it.end_time_customize))
            it.goods.forEach { goods ->
                goods.onsale_id = it.onsale_id
            }
            items.addAll(it.goods)
            adapter.notifyDataSetChanged()
        })
        getViewModel().notifyData.observe(this, Observer {
            ToastUtil.show("设置提醒成功")
            onNotifySuccess.invoke()
        })
        getViewModel().shareData.observe(this, Observer {
            // Persisted so that onResume, after returning from the share screen, can see the share
            // went through.
            SPUtils.put("SHARE_CLICK_LIST", true)
        })

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the flag so a leftover value cannot grant access on a later view.
        SPUtils.put("SHARE_CLICK_LIST", false)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 6 matches the reminder request, and only the first result, WRITE_CALENDAR,
        // is checked.
        if (requestCode == 6 && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            addCalendarReminder()
        }
    }

    override fun onResume() {
        super.onResume()
        // With no share pending, the flag is left as it is.
        if (pendingAction == null) return
        if (SPUtils.get("SHARE_CLICK_LIST", false)) {
            SPUtils.put("SHARE_CLICK_LIST", false)
            ToastUtil.show("你已获得抢购资格")
            pendingAction?.invoke()
            pendingAction = null
        }
    }

    private fun addCalendarReminder() {
        // Does nothing if no item was tapped or it has no remind_config. The times are parsed in
        // the device's default time zone to epoch milliseconds, and an unparseable string throws
        // ParseException.
        saleGoods?.remind_config?.let { config ->
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val startTime = sdf.parse(config.start_time).time
            val endTime = sdf.parse(config.end_time).time
            // An empty or null title skips the reminder, and a missing before value becomes 0.
            if (!TextUtils.isEmpty(config.title)) {
                CalendarUtils.addEventReminder(
                    context, config.title!!, config.desc, startTime, endTime,
                    config.before ?: 0, object : CalendarUtils.onCalendarRemindListener {
                        override fun onError(status: CalendarUtils.onCalendarRemindListener.Status?) {
                            // Nothing is done when the reminder cannot be added.
                        }

                        override fun onSuccess() {
                            // The server is notified only after the event is written, so a failed
                            // calendar write sends nothing.
                            getViewModel().notifySale(params)
                        }
                    })
            }
        }
    }

    private fun loadSaleData() {
        getViewModel().loadOnSaleList(saleId)
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(OnSaleViewModel::class.java)
    }

}
