/*
 * Base for goods detail fragments whose layout comes from the constructor. initView reads the
 * detail bean from the arguments, registers a Header row and content rows, and binds them; each
 * detail the view model delivers later replaces the old one and rebinds. The other methods turn
 * the current detail and the arguments into actions: the SKU dialog, a next-sale reminder,
 * sharing, and a refetch when a sale starts.
 */
package com.talratra.module.goods

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.model.YaoShareModel
import com.common.yao.utils.ShareUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.talratra.module.goods.bean.GoodsDetailsBean
import com.talratra.module.goods.bean.GoodsItemBean
import com.talratra.module.goods.bean.Header
import com.talratra.module.goods.view.detail.DetailFragment
import com.talratra.module.goods.view.detail.adapter.HeaderOwnerViewBinder
import com.talratra.module.goods.view.detail.adapter.ImageViewBinder
import com.talratra.module.goods.view.detail.adapter.TextViewBinder
import com.talratra.module.goods.view.detail.viewmodel.GoodsDetailViewModel
import com.talratra.module.goods.view.detail.widget.GoodsSkuDialogFragmentV170
import java.util.TreeMap

/**
 * A goods detail page drawn from [layoutRes] (with the views of binding [B]): the detail bean
 * passed as "model" is listed as its head row and body; the page can open the SKU picker, set a
 * sale reminder and share.
 */
abstract class DetailBaseFragment<B : Any>(private val layoutRes: Int) : DetailFragment<GoodsDetailViewModel>() {
    /**
     * Null until an argument or the view model supplies a detail; the actions then send empty ids.
     */
    protected var detail: GoodsDetailsBean? = null
    protected val items = mutableListOf<Any>()
    protected val adapter = MultiTypeAdapter()

    override fun getLayoutId(): Int = layoutRes

    override fun createViewModel(): BaseViewModel = ViewModelProvider(this).get(GoodsDetailViewModel::class.java)

    /**
     * Callable only once the view exists, because requireView throws otherwise.
     */
    fun <T : View> find(id: Int): T = requireView().findViewById(id)

    override fun initView() {
        // Subclasses extend the overload that takes the root view.
        initView(requireView() as ViewGroup)
    }

    open fun initView(root: ViewGroup) {
        // A missing model argument leaves detail null, and the list stays empty until the view
        // model delivers one.
        detail = arguments?.getSerializable("model") as GoodsDetailsBean?
        adapter.register(Header::class.java, HeaderOwnerViewBinder(requireContext()) { _, _ -> })
        // Content entries split by type: "img" goes to ImageViewBinder, and any other type, null
        // included, goes to TextViewBinder.
        adapter.register(GoodsItemBean::class)
            .to(TextViewBinder(), ImageViewBinder())
            .withKotlinClassLinker { _, item -> if (item.type == "img") ImageViewBinder::class else TextViewBinder::class }
        adapter.items = items
        root.findViewById<RecyclerView>(R.id.goods_detail_rv)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@DetailBaseFragment.adapter
        }
        detail?.let { bind(it) }
    }

    private fun bind(g: GoodsDetailsBean) {
        // Clears first, so a second delivery doesn't add its rows after the old ones.
        items.clear()
        // Without a sale the rest time is 0 and both sale flags are false; with a sale, the second
        // flag is true only when is_next is 1.
        items.add(Header(g.img, g.price, g.original_cost, g.title, g.promition, "", 0, g.onsale?.rest_time ?: 0, g.stock, g.onsale != null, g.onsale?.is_next == 1, g.onsale))
        // Entries whose value is null or empty get no row.
        items.addAll(g.content.filterNot { it.value.isNullOrEmpty() })
        adapter.notifyDataSetChanged()
    }

    /** Opens the SKU picker; [clickCart] only adds to the cart, [isOk] only confirms a choice. */
    fun showSkuDialogFragment(clickCart: Boolean, isOk: Boolean) {
        // Starts from a copy of the fragment's arguments, so the dialog gets the same ids but not
        // the detail bean.
        val args = Bundle(arguments ?: Bundle()).apply {
            remove("model")
            // The first head picture, or null when there is no detail or no picture.
            putString("img", detail?.img?.firstOrNull())
            putInt("can_buy_num", detail?.onsale?.can_buy_num ?: 0)
            putString("limit_buy", detail?.onsale?.limit_buy)
            // A missing int key reads as 0, so an absent is_onsale or is_pick means false.
            putBoolean("isOnsale", getInt("is_onsale") == 1)
            putBoolean("isPick", getInt("is_pick") == 1)
            putBoolean("clickCart", clickCart)
            putBoolean("isOk", isOk)
        }
        GoodsSkuDialogFragmentV170().apply { arguments = args }.show(childFragmentManager)
    }

    /** Asks to be reminded when the next sale of these goods starts. */
    fun remindNextSale() {
        // Keys are kept sorted; a missing goods id or onsale_id is sent as an empty string.
        val map = TreeMap<String, String>()
        map["goods_id"] = detail?.id ?: ""
        map["onsale_id"] = arguments?.getString("onsale_id") ?: ""
        getViewModel().setRemind(map)
    }

    /** Shares [shareBody]; once shared the sale may be bought. */
    fun shareToUnlock(shareBody: YaoShareModel) {
        ShareUtils(model = shareBody).run {
            setOnShareSuccessListener {
                // The loaded sale is marked shared before the report goes out; the report carries
                // the same goods and sale ids as the reminder.
                detail?.onsale?.is_shared = 1
                val map = TreeMap<String, String>()
                map["goods_id"] = detail?.id ?: ""
                map["onsale_id"] = arguments?.getString("onsale_id") ?: ""
                getViewModel().reportShare(map)
            }
            share(requireActivity())
        }
    }

    fun shareGoods() {
        // Does nothing while no detail is loaded.
        detail?.let { ShareUtils(model = it.share_body).share(requireActivity()) }
    }

    override fun onSaleStart() {
        // Without an id argument nothing is fetched; the request names the "onsale" kind and the
        // sale id, which is empty when absent.
        val id = arguments?.getString("id") ?: return
        getViewModel().requestGoodsDetail(id, "onsale", arguments?.getString("onsale_id") ?: "")
    }

    override fun initViewModelObservers() {
        super.initViewModelObservers()
        // Observed with the fragment as lifecycle owner; each delivery replaces detail and redraws
        // the list.
        getViewModel().getGoodsDetailData().observe(this) {
            detail = it
            bind(it)
        }
    }
}
