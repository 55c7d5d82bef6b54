/*
 * Routed screen that reads its routing extras, asks GoodsDetailViewModel for a goods detail, and
 * shows the result in a detail fragment. initData, and onNewIntent after re-injecting extras, call
 * loadGoodsDetail. That method turns the flags into a scene string and a lowPrice value. Each
 * detail the view model publishes reaches observeData, which picks a fragment by module_type,
 * passes it the extras, and swaps it into the container. For an upcoming sale it also starts a
 * countdown held in one CompositeDisposable, which is cleared on each new detail and on destroy.
 */
package com.talratra.module.goods.view.detail

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.GoodsDetailsBean
import com.talratra.module.goods.view.detail.viewmodel.GoodsDetailViewModel
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

@Route(path = "/goods/pickGoodsDetail", name = "甄选详情页")
class DetailActivity : YaoActivity<GoodsDetailViewModel>() {
    @JvmField @Autowired(name = "id") var goodsId: String? = null
    @JvmField @Autowired(name = "onsale_id") var onsaleId: String? = null
    @JvmField @Autowired(name = "from_block") var fromBlock: String? = null
    @JvmField @Autowired(name = "params") var params: String? = null
    @JvmField @Autowired(name = "request_id") var requestId: String? = null
    @JvmField @Autowired(name = "ypm") var ypm: String? = null
    /**
     * The three flags are checked in order activity, pick, onsale, so the first one equal to 1
     * decides the scene.
     */
    @JvmField @Autowired(name = "is_activity") var isActivity = 0
    @JvmField @Autowired(name = "is_pick") var isPick = 0
    @JvmField @Autowired(name = "is_onsale") var isOnsale = 0
    @JvmField @Autowired(name = "source") var source: String? = null

    private var goodsDetails: GoodsDetailsBean? = null
    private var viewCache: HashMap<Int, View?>? = null
    private val disposables = CompositeDisposable()

    private fun loadGoodsDetail() {
        // Nothing is requested while goodsId is null.
        goodsId?.let {
            // If isActivity and isPick are both 1, the scene is "activity". If no flag is 1, an
            // empty scene is sent.
            val scene = when {
                isActivity == 1 -> "activity"
                isPick == 1 -> "pick"
                isOnsale == 1 -> "onsale"
                else -> ""
            }
            // 1 when opened from the "new" or "lowPrice" block
            val lowPrice = if (fromBlock == "new" || fromBlock == "lowPrice") 1 else 0

            // The onsale id is passed only when non-empty. Otherwise the call uses the view
            // model's own default for that parameter.
            if (!onsaleId.isNullOrEmpty()) {
                viewModel.requestGoodsDetail(it, scene, onsaleId!!, lowPrice)
            } else {
                viewModel.requestGoodsDetail(it, scene, lowPrice = lowPrice)
            }
        }
    }

    override fun initView() {
        // The detail request is sent from initData, once on creation.
    }

    override fun initData() {
        super.initData()
        loadGoodsDetail()
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(GoodsDetailViewModel::class.java)
    }

    override fun observeData() {
        super.observeData()
        // Each emission replaces the fragment in the container and cancels earlier timers.
        viewModel.getGoodsDetailLiveData().observe(this) { bean ->
            disposables.clear()
            goodsDetails = bean
            // A module_type of 1 selects the owner-goods fragment. Any other value selects the
            // general one.
            val fragment = if (bean.module_type == 1) DetailOfOwnerGoodsFragment.newInstance() else
                DetailOfGoodsFragment.newInstance()
            val onSale = goodsDetails?.onsale
            if (onSale != null) {
                // The timer starts only for a next sale with a positive delay. For example,
                // before_start 30 calls onSaleStart and posts "notify_sale_start" 30 seconds later
                // on the main thread.
                if (onSale.is_next == 1 && onSale.before_start > 0) {
                    getDisposables().add(Flowable.timer(onSale.before_start, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                fragment.onSaleStart()
                                LiveEventBus.get<Any>("notify_sale_start").post("")
                            })
                }
            }
            // If the intent has no extras, the fragment gets null arguments and neither the model
            // nor the source.
            val bundle = intent.extras
            bundle?.putSerializable("model", bean)
            bundle?.putString("source", source)
            fragment.arguments = bundle
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.container, fragment)
                    .commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing pending timers keeps them from touching the fragment or the bus after destroy.
        disposables.clear()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent must be set before inject, so the injected fields come from the new
        // extras before the reload.
        setIntent(intent)
        ARouter.getInstance().inject(this)
        loadGoodsDetail()
    }

    fun getDisposables(): CompositeDisposable {
        return disposables
    }

    override fun getLayoutId(): Int {
        return R.layout.goods_detail_activity;
    }

    override fun findViewCached(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        // A missing view is cached as null, so that id repeats findViewById on every call.
        var v = viewCache!![id]
        if (v == null) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v
    }

    override fun isHomeAsUpEnabled(): Boolean {
        return true;
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

}
