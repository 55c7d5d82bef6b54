/*
 * Shows the result screen after an order is paid: the paid amount, a two-column grid of
 * recommended goods loaded through OrderViewModel, and buttons that post a tracking link before
 * routing home or to the order list. Route extras injected into the fields decide the flow. When
 * orderType is "3", the screen calls logout, then clears the session and shows a re-login dialog
 * that cannot be dismissed. For any other type with an order number, it requests pay-dialog data
 * and may show a rebate coupon popup.
 */
package com.talratra.module.user.view.order

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.utils.SPUtils
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.goods.GoodListV130ViewBinder
import com.common.yao.http.bean.GoodsListBean
import com.common.yao.log.YaoLog
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.widget.PaySuccessDialog
import com.common.yao.view.widget.PaySuccessToGetCouponDialog
import com.common.yao.view.widget.ReLoginDialog
import com.common.yao.view.widget.itemdecoration.StaggeredItemDecoration
import com.drakeet.multitype.MultiTypeAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import user.session.UserSession
import com.talratra.module.user.R
import com.talratra.module.user.view.order.viewmodel.OrderViewModel
import kotlinx.android.synthetic.main.user_activity_order_success.*

@Route(path = "/order/orderResult", name = "支付结果页")
class OrderPaySuccessActivity : YaoActivity<OrderViewModel>() {

    // Filled from the route extras through @Autowired, and shown in order_tv_price only when it is
    // non-null.
    @Autowired
    @JvmField
    var price: String? = null

    @Autowired
    @JvmField
    var ypm: String? = null

    @Autowired
    @JvmField
    var order_number: String? = null

    // Compared only with "3", which switches the screen from the pay dialog to the logout and
    // re-login flow.
    @Autowired
    @JvmField
    var orderType: String? = null
    // Spacing is for a two-span grid and is applied only to GoodsListBean items.
    private val itemDecoration by lazy {
        StaggeredItemDecoration(2).apply {
            addTypes(GoodsListBean::class.java)
        }
    }

    private val goodListVB by lazy { GoodListV130ViewBinder() }

    private lateinit var adapter: MultiTypeAdapter
    private lateinit var items: MutableList<Any>

    override fun getLayoutId(): Int = R.layout.user_activity_order_success

    override fun createViewModel(): BaseViewModel =
            ViewModelProviders.of(this).get(OrderViewModel::class.java)

    override fun initView() {
        adapter = MultiTypeAdapter()
        items = arrayListOf()
        // An IndexOutOfBoundsException thrown during layout is printed instead of crashing the
        // screen.
        order_rv.layoutManager = object : StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
                try {
                    super.onLayoutChildren(recycler, state)
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                }
            }
        }
        order_rv.addItemDecoration(itemDecoration)
        order_rv.adapter = adapter
        adapter.register(GoodsListBean::class.java, goodListVB)
        // The adapter shares this same list instance, so later addAll calls on items followed by
        // notifyDataSetChanged are enough to show new goods.
        adapter.items = items
        price?.let {
            order_tv_price.text = it
        }

        order_tv_home.setOnClickListener {
            YaoLog.post("yao://theyaoapp.com/index/index?ypm=orderResult.returnIndex")
            ARouter.getInstance().build("/index/index").navigation()
        }

        order_tv_look.setOnClickListener {
            YaoLog.post("yao://theyaoapp.com/order/orderDetail?order_number=${order_number}&need_login=true&ypm=orderResult.viewDetail")
            ARouter.getInstance().build("/home/myOrder").navigation()
        }

        //重新登录
        if (orderType == "3") {
            // Uses the saved auto-login token, or an empty string when none is stored; the
            // response arrives through logoutData.
            mViewModel.logout(SPUtils.get("auto_login_ytoken", ""))
        }
    }

    override fun initData() {
        super.initData()

        // Null extras become empty strings, so the goods request is still made without an order
        // number or ypm.
        mViewModel.loadGoodsList(order_number ?: "", ypm ?: "")
        if (orderType != "3") {
            order_number?.let {
                mViewModel.loadPaySuccessDialog(it)
            }
        }

        mViewModel.mutableLikes.observe(this, Observer {
            // Each emission is appended rather than replacing the list, so repeated results
            // accumulate in the grid.
            items.addAll(it)
            adapter.notifyDataSetChanged()
        })

        mViewModel.logoutData.observe(this, Observer {
            UserSession.clear()
            reLoginDialog.show(this.supportFragmentManager)
        })

        mViewModel.payDialogData.observe(this, Observer {
            if (it.order_rebate == 1){//是否达到返还红包门槛
                // The event is posted before the dialog only when order_rebate equals 1, the
                // rebate threshold flag.
                LiveEventBus.get<Any>("get_coupon_success").post("")
                val mDialog = PaySuccessToGetCouponDialog()
                mDialog.setRebateAmount("¥"+it.order_rebate_amount)
                // Treats the total time as an end moment in epoch milliseconds. For example,
                // 1,000,060,000 minus a current time of 1,000,000,000 leaves 60,000 ms. An end
                // time already passed gives a negative value.
                mDialog.setCountdown(it.order_rebate_coupon_total_time - System.currentTimeMillis())
                mDialog.show(supportFragmentManager)
            }
        })
    }

    /*重新登录*/
    private val reLoginDialog by lazy {
        // Created lazily on the first logout response. Confirm opens login with to_main set to
        // true and closes this screen, so no way back remains.
        ReLoginDialog().apply {
            this.setCancelable(false)//不允许返回键取消dialog
            setOnConfirm {
                ARouter.getInstance().build("/login/login")
                        .withBoolean("to_main", true)
                        .navigation()
                finish()
            }
        }
    }

    /*弹颗提醒*/
    private val successDialog by lazy { PaySuccessDialog() }

    // Opts out of the base activity's immersive handling.
    override fun isImmersive(): Boolean {
        return false
    }
}
