/*
 * Shows the shopping cart in a fragment and keeps row selection, the select-all icon, the
 * settle/delete button and the bottom price in step with the user's taps. Cart rows come from
 * ShoppingCartViewModel through the listItem LiveData into cartAdapter. The row binders are
 * registered half a second after initView, and rows that arrive before then are only stored until
 * that delayed load brings them again. Row taps reach the fragment through the
 * CartNormalViewHolder callbacks and CartNormalItemAction, which update the binder's
 * selectedPositions and reselectedPositions sets. Those positions are grouped by promotion and
 * submitted back to the view model, whose priceItems LiveData fills the price text, while
 * isEditMode switches the bottom button between settling and deleting.
 */
package com.talratra.module.user.view.cart

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.common.yao.http.bean.GoodsListBean
import com.common.yao.model.ShoppingCartModel
import com.common.yao.view.widget.itemdecoration.StaggeredItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.talratra.module.user.R
import com.talratra.module.user.itemviewbinder.CartInvalidViewBinder
import com.talratra.module.user.itemviewbinder.CartNormalViewBinder
import com.talratra.module.user.view.cart.viewmodel.ShoppingCartViewModel
import kotlinx.android.synthetic.main.user_fragment_shopping_cart.*

/**
 * @Description 购物车Fragment
 */
class ShoppingCartFragment : AbsDragClientFragment<ShoppingCartViewModel>() {
    // Delegate adapter over rows of several types, bound by the binders registered in initView;
    // after each listItem update its items are the same list held in cartItems, so positions in
    // the selection sets index both.
    private val cartAdapter: RobustPagingDelegateAdapter<Any> by lazy {
        RobustPagingDelegateAdapter(
            CartNormalViewBinder::class.java,
            CartInvalidViewBinder::class.java
        )
    }

    // Binder for ordinary rows; it holds selectedPositions, reselectedPositions and remarks, all
    // keyed by adapter position, which is why the listItem observer resets it before binding a new
    // list.
    internal val cartNormalItem: CartNormalViewBinder by lazy(CartNormalItemLazy(this))

    private val invalidDescItem by lazy(InvalidDescItemFactory(this))

    private val cartInvalidItem by lazy {
        CartInvalidViewBinder()
    }

    // Two-span staggered spacing applied only to GoodsListBean rows; initView adds this one
    // instance to both lists.
    private val cartDecoration by lazy {
        StaggeredItemDecoration(2).apply {
            addTypes(GoodsListBean::class.java)
        }
    }

    companion object {
        fun newInstance(): ShoppingCartFragment {
            return ShoppingCartFragment()
        }

        /**
         * Static accessor for Java callers; returns null until the first listItem update has
         * stored the model.
         */
        @JvmStatic
        fun getCartModel(fragment: ShoppingCartFragment): ShoppingCartModel? = fragment.cartModel
    }

    internal val adapter: RobustPagingDelegateAdapter<Any> get() = cartAdapter

    fun getItems(): List<Any> = cartAdapter.items

    fun getCartModel(): ShoppingCartModel? = cartModel

    /** The cart line whose goods the SKU selector chooses again. */
    var cartType: String? = null

    // Only records the id; nothing here reloads or redraws the list.
    fun reselectCartId(cartId: String) {
        cartType = cartId
    }

    /** Marks the row at [position] selected. */
    fun onItemSelected(position: Int) {
        (cartAdapter.items[position] as? ShoppingCartModel.CartItemModel)?.is_selected = true
    }

    /** Outside edit mode the button settles; in edit mode it deletes. */
    fun canSettle(): Boolean = !isEditMode

    /** The cart ids of the selected rows that can be ordered, comma-joined. */
    fun getSelectedCartIds(): String = cartNormalItem.selectedPositions.filter { it in cartAdapter.items.indices }
        .mapNotNull { (cartAdapter.items[it] as? ShoppingCartModel.CartItemModel)?.takeIf { item -> item.status != "2" }?.cart_id }
        .joinToString(",")

    // Reloads the whole cart through the view model's initCart, the same path that initData and
    // fetchRecommend take.
    fun refreshCart() = initData()

    // 记录每个 splitGroup 的项
    val groupWithCount = mutableListOf<Int>()

    // Cart model read from the view model on each listItem update; used for realList counts and
    // for the expired ids sent when clearing invalid goods.
    private var cartModel: ShoppingCartModel? = null

    // Row list from the latest listItem update; the select-all handler uses its indices as adapter
    // positions.
    private var cartItems = arrayListOf<Any>()

    // 是否是编辑状态
    private var isEditMode = false

    // 页面退到后台的时间
    private var pauseDate: Long = 0

    override val layoutResId: Int
        get() = R.layout.user_fragment_shopping_cart

    private val mLinearLayoutManager by lazy {
        IndexOutOfBoundCatchLinearLayoutManager(requireContext())
    }

    // Transparent 3dp divider shared by both RecyclerViews.
    private val paddingDivider by lazy {
        HorizontalDividerItemDecoration.Builder(
            requireContext(),
            RecyclerView.HORIZONTAL
        ).color(color(com.sunland.core.R.color.en_trans))
            .margin(dip(3))
            .build()
    }


    override fun initView() {
        requireActivity().immersion {
            fitsSystemWindows = true
            reset()
        }

        // Row actions go through this callback, and the key it receives is compared with the
        // submit key. In edit mode any other key clears both selection sets, redraws and runs the
        // binder's action. Out of edit mode only the submit key runs the action. Every other
        // combination does nothing.
        CartNormalViewHolder.initActionHandler("EDIT_CART_SUBMIT") {
            val action = cartNormalItem.actionHandler

            // 批量添加收藏和删除的选中都需要清除选中状态
            if (isEditMode && it != "EDIT_CART_SUBMIT") {
                cartNormalItem.selectedPositions.clear()
                cartNormalItem.reselectedPositions.clear()
                cartAdapter.notifyDataSetChanged()
                action()
            }

            // 删除提交
            if (!isEditMode && it == "EDIT_CART_SUBMIT") {
                action()
            }
        }
        // Called when a row's check box changes. The position always goes into selectedPositions,
        // and when it is an in-range cart row with status 2 it is also added to or removed from
        // reselectedPositions. The bound checks only leave the inner let, so the select-all update
        // below still runs.
        CartNormalViewHolder.initActionSelected("EDIT_CART_SELECT") { position, isSelected ->
            // 批量操作标记选中
            if (isSelected) {
                cartNormalItem.selectedPositions.add(position)
            } else {
                cartNormalItem.selectedPositions.remove(position)
            }

            requireView()?.let {
                // Counts every realList entry except status-2 cart rows, non-cart entries
                // included; for example two normal rows, one status-2 row and one other entry give
                // 3.
                val enabledList = arrayListOf<Any>()
                cartModel?.let {
                    it.realList.forEach { item ->
                        if (item is ShoppingCartModel.CartItemModel) {
                            if (item.status == "2") {
                                return@forEach
                            }
                        }
                        enabledList.add(item)
                    }

                    if (cartAdapter.items.size < (position + 1)) {
                        return@let
                    }
                    if (position < 0 || position > (cartAdapter.items.size - 1)) {
                        return@let
                    }
                    if (cartAdapter.items[position] !is ShoppingCartModel.CartItemModel) {
                        return@let
                    }
                    if ((cartAdapter.items[position] as ShoppingCartModel.CartItemModel).status == "2") {
                        if (isSelected) {
                            cartNormalItem.reselectedPositions.add(position)
                        } else {
                            cartNormalItem.reselectedPositions.remove(position)
                        }
                        return@let
                    }
                }
                // 如果“选中的项长度”等于“所有可以选中的项”，那么设置全选，否则取消全选
                if (enabledList.size == (cartNormalItem.selectedPositions.size + cartNormalItem.reselectedPositions.size)) {
                    // Select-all turns on only when the two sets together hold as many positions
                    // as enabledList has entries, e.g. 3 entries against 2 selected plus 1
                    // reselected; this branch leaves the settle button as it was.
                    findViewById<ImageView>(R.id.iv_select_all)?.setImageResource(R.mipmap.user_cart_selected)
                    findViewById<ImageView>(R.id.iv_select_all)?.isSelected = true
                } else {
                    findViewById<ImageView>(R.id.iv_select_all)?.setImageResource(R.mipmap.user_cart_unselected)
                    findViewById<ImageView>(R.id.iv_select_all)?.isSelected = false
                    // When not everything is selected, the settle button stays enabled in edit
                    // mode, because it deletes, but is disabled in normal mode.
                    if (isEditMode) {
                        findViewById<TextView>(R.id.tv_settle)?.isEnabled = true
                        findViewById<TextView>(R.id.tv_settle)?.setBackgroundResource(R.drawable.rect_solid_ff5337_r1)
                    } else {
                        findViewById<TextView>(R.id.tv_settle)?.isEnabled = false
                        findViewById<TextView>(R.id.tv_settle)?.setBackgroundResource(R.drawable.rect_solid_dde0ea_r1)
                    }
                }
            }
        }

        //首页 - 校园购
        setupGradientTextSchool(findViewById<TextView>(R.id.tv_go_home), 20)
        findViewById<TextView>(R.id.tv_go_home)?.setOnClickListener(NavigateHomeClickListener)
        // 签名购物车
        findViewById<View>(R.id.layout_sign)?.onClick {
            // 打开签名H5页面
            val bundle = Bundle().apply {
                // A host value of 1 picks the production page; any other value picks the test
                // page.
                val signUrl = if (ShoppingCartStateManager.getHost() == 1) {
                    // 线上环境地址
                    "https://shop.example/mall/#/digitalSign?isNoNav=1"
                } else {
                    "https://shop-test.example/mall/#/digitalSign?isNoNav=1"
                }
                putString("control_flag", "WebMinController")
                putString("downloadurl", signUrl)
                putString("from", "from_student")
            }
            com.common.yao.model.ShoppingCartUtils.getInstance()
                .goToNewWeb(requireContext(), bundle, "wp_h5_webmin")
            CartsEvent.requestSignFloatEvent()
        }
        // If the recommend list is missing, initView returns here, so none of the later listeners,
        // decorations or the delayed binder registration are set up.
        ShoppingCartStateManager.setRecommendCopy(findViewById(R.id.rv_cart_recommend) ?: return)
        val cartRecommendView = findViewById<RecyclerView>(R.id.rv_cart_recommend)
        // The layout params are cast straight to margin params and every margin is zeroed.
        val lp = cartRecommendView?.layoutParams as ViewGroup.MarginLayoutParams
        lp.setMargins(0, 0, 0, 0)

        // 设置条目间距
        findViewById<RecyclerView>(R.id.rv_cart)?.apply {
            addItemDecoration(paddingDivider)
            // The divider is added first, so the staggered spacing goes in only while the count is
            // still below two; a second pass finds two or more and skips it.
            if (itemDecorationCount < 2) {
                addItemDecoration(cartDecoration)
            }
        }

        findViewById<RecyclerView>(R.id.rv_cart_recommend)?.apply {
            addItemDecoration(paddingDivider)
            if (itemDecorationCount < 2) {
                addItemDecoration(cartDecoration)
            }
        }

        findViewById<RecyclerView>(R.id.rv_cart)?.apply {
            adapter = cartAdapter
            layoutManager = mLinearLayoutManager
        }

        // 清空失效商品
        findViewById<View>(R.id.layout_clear)?.onClick {
            // Both guards run before the dialog opens; the second one shows a toast that this
            // campus does not support the cart.
            if (isUserInfoNullByClick()) {
                return@onClick
            }
            if (shouldCatchException()) {
                requireActivity().showShortToast("本校区暂不支持加入购物车~")
                return@onClick
            }
            activity?.showSelectDialog("提示", "确认清空失效商品吗？", "确定", "取消") {
                // The event gets the number of expired rows, or 0 when there are none. Every
                // expired cart id is passed to clearAllInvalid, with a null id sent as "0".
                CartsEvent.requestClearInvalidEvent(cartModel?.expired?.size ?: 0)
                viewModel.clearAllInvalid(
                    mutableListOf<String>().apply {
                        cartModel?.expired?.forEach {
                            add(it.cart_id ?: "0")
                        }
                    }
                )
            }
        }

        // 批量操作
        findViewById<View>(R.id.layout_operation)?.onClick {
            if (isUserInfoNullByClick()) {
                return@onClick
            }
            if (shouldCatchException()) {
                requireActivity().showShortToast("本校区暂不支持加入购物车~")
                return@onClick
            }
            // The mode is flipped first so the labels and the event below read the new value;
            // entering edit mode posts the ordinary-batch event and leaving it posts the
            // edit-batch event.
            isEditMode = !isEditMode
            useEditModeChange()
            if (isEditMode) {
                CartsEvent.requestOrdinaryBatchEvent()
            } else {
                CartsEvent.requestEditBatchEvent()
            }

            // The normal binder is unregistered and registered again, then the list is redrawn and
            // selections cleared before price groups are rebuilt and submitted.
            cartAdapter.unregisterType(CartNormalViewBinder::class)
            cartAdapter.register(cartNormalItem)
            cartAdapter.notifyDataSetChanged()
            cartNormalItem.clearSelections()
            submitPriceItems(buildPriceItems())
        }

        // 全选/取消全选
        findViewById<ImageView>(R.id.iv_select_all)?.setOnClickListener {
            // Toggles the icon's own selected flag, and the new value picks the branch.
            iv_select_all.isSelected = !iv_select_all.isSelected

            if (!iv_select_all.isSelected) {
                // 取消全选
                cartItems.forEach { item ->
                    if (item is ShoppingCartModel.CartItemModel) {
                        item.is_selected = false
                    }
                }
                cartNormalItem.clearSelections()
                cartAdapter.notifyDataSetChanged()
                iv_select_all.setImageResource(R.mipmap.user_cart_unselected)
                // Out of edit mode nothing is left to settle, so the button is disabled; in edit
                // mode it stays enabled because it deletes.
                if (!isEditMode) {
                    tv_settle.isEnabled = false
                    tv_settle.setBackgroundResource(R.drawable.rect_solid_dde0ea_r1)
                } else {
                    tv_settle.isEnabled = true
                    tv_settle.setBackgroundResource(R.drawable.rect_solid_ff5337_r1)
                }
                // Sends an empty price group list.
                submitPriceItems()
            } else {
                // 全选
                cartItems.forEach { item ->
                    if (item is ShoppingCartModel.CartItemModel) {
                        item.is_selected = true
                    }
                }
                cartNormalItem.clearSelections()
                cartAdapter.notifyDataSetChanged()
                iv_select_all.setImageResource(R.mipmap.user_cart_selected)
                tv_settle.isEnabled = true
                tv_settle.setBackgroundResource(R.drawable.rect_solid_ff5337_r1)

                // 状态为2的商品记入单独的集合
                cartItems.forEachIndexed { index, any ->
                    if (any is ShoppingCartModel.CartItemModel) {
                        // Indices come from cartItems, which match adapter positions because both
                        // hold the list from the last listItem update. For example, rows [other
                        // entry, A status 1, B status 2] put 1 into selectedPositions and 2 into
                        // reselectedPositions.
                        if (any.status != "2") {
                            cartNormalItem.selectedPositions.add(index)
                        } else {
                            cartNormalItem.reselectedPositions.add(index)
                        }
                    }
                }

                // Only selectedPositions feed the price groups, so status-2 rows add nothing to
                // the price.
                submitPriceItems(buildPriceItems())
            }

        }

        // 去结算
        findViewById<TextView>(R.id.tv_settle)?.setOnClickListener(SettleOrDeleteClickListener(this))

        // 延迟注册条目类型并拉取数据
        Handler().postDelayed({
            // Binders are registered half a second after initView, and until then the listItem
            // observer skips adapter updates. fetchRecommend then reloads the cart so the rows
            // appear once their binders exist.
            cartAdapter.register(cartInvalidItem)
            cartAdapter.register(invalidDescItem)
            cartAdapter.register(cartNormalItem)
            fetchRecommend()
        }, 500L)

    }

    @SuppressLint("SetTextI18n")
    override fun startWork() {
        // Starts a cart load; the delayed block in initView also calls initCart, so the cart can
        // be requested twice.
        fetchRecommend()
    }

    private fun setSchoolInfo() {
        // 显示校区
        findViewById<TextView>(R.id.tv_school_name)?.text =
            ShoppingCartStateManager.getSchoolName()
        // The switch-school label is hidden when the school name is null or empty.
        if (ShoppingCartStateManager.getSchoolName().isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_switch_school)?.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_switch_school)?.visibility = View.VISIBLE
        }
    }

    // Loads the cart through initCart; the as? cast skips the call when the view model is not a
    // ShoppingCartViewModel.
    private fun fetchRecommend() {
        (viewModel as? ShoppingCartViewModel)?.initCart()
    }

    override fun initLiveData() {
        viewModel.state?.state?.observe(this, Observer {
            findViewById<LoadingLayout>(R.id.loading)?.setStatus(it)
        })

        viewModel.state?.isRefresh?.observe(this, Observer {
            // The refresh animation ends whenever the flag is false or null.
            if (it != true) findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
        })

        viewModel.state?.listItem?.observe(this, Observer {
            // Both fields are stored even when the adapter has no types yet, so select-all and the
            // counts use the newest data.
            cartItems = it
            cartModel = viewModel.cart
            // The rows show once their binders are registered (shortly after initView), whose fetch brings them again.
            if (cartAdapter.types.size == 0) return@Observer
            // The binder's position-keyed state is reset before the new list is bound, since it
            // would otherwise point at old rows.
            cartNormalItem.reset()
            cartAdapter.items = it
            cartAdapter.notifyDataSetChanged()
        })

        viewModel.state?.hasOperated?.observe(this, Observer {
            // After an operation the cart reloads in 500 ms. Meanwhile, if old prices exist,
            // select-all is turned on and remarks are copied onto the selected rows.
            polling(500) {
                initData()
            }
            if (isAdded && view != null && viewModel.getOldPrices().isNotEmpty()) {
                findViewById<ImageView>(R.id.iv_select_all)?.setImageResource(R.mipmap.user_cart_selected)
                findViewById<ImageView>(R.id.iv_select_all)?.isSelected = true

                // Every in-range selected cart row whose promotion id matches an old price group,
                // and whose is_remark is not "1", gets that group's remark. return@forEach skips
                // to the next position, and the body runs once per id in cart_ids.
                viewModel.getOldPrices().forEach { price ->
                    price?.cart_ids?.forEach { _ ->
                        cartNormalItem.selectedPositions.forEach {
                            if (cartAdapter.items.size < (it + 1)) {
                                return@forEach
                            }
                            if (it < 0 || it > (cartAdapter.items.size - 1)) {
                                return@forEach
                            }
                            if (cartAdapter.items[it] !is ShoppingCartModel.CartItemModel) {
                                return@forEach
                            }
                            if ((cartAdapter.items[it] as ShoppingCartModel.CartItemModel).promotion_id != price.promotion_id) {
                                return@forEach
                            }
                            if ((cartAdapter.items[it] as ShoppingCartModel.CartItemModel).is_remark == "1") {
                                return@forEach
                            }
                            cartNormalItem.remarks[it] = price.remark
                        }
                    }
                }
            }
        })

        viewModel.state?.recommendItems?.observe(this, Observer {
        })

        viewModel.state?.throwable?.observe(this, Observer {
            requireActivity().handleThrowable(it)
        })

        viewModel.state?.total?.observe(this, Observer {
        })

        // 底部需要结算的价格数据
        viewModel.state?.priceItems?.observe(this, Observer {
            // Shows the emitted value, formatted through priceFormat and process, after a yuan
            // sign in bold.
            val price = findViewById<TextView>(R.id.tv_price)
            price?.text =
                "￥${it.priceFormat().process()}"
            price?.typeface = Typeface.DEFAULT_BOLD
        })
    }

    private fun polling(timeMills: Long, computation: () -> Unit) {
        // Handler() with no looper posts to the calling thread's looper, which is the main thread
        // for every call here.
        Handler().postDelayed(computation, timeMills)
    }

    // 按促销活动分组已选中的商品
    private fun buildPriceItems(): List<ShoppingCartModel.CartPriceItemModel> {
        // Groups selected cart ids by promotion, dropping -1, out-of-range positions, non-cart
        // rows and status-2 rows, with a null promotion id keyed as empty. For example positions
        // [0,1,3] holding (p1,c1), (null,c2) and (p1,c3) give {p1:[c1,c3], "":[c2]}. The result is
        // two models in HashMap order.
        val priceItems = arrayListOf<ShoppingCartModel.CartPriceItemModel>()
        val promotions = hashMapOf<String, MutableList<String>>()
        cartNormalItem.selectedPositions.filter { it != -1 }.filter { it < cartAdapter.items.size }.forEach {
            val item = cartAdapter.items[it]
            if (item is ShoppingCartModel.CartItemModel && item.status != "2") {
                val cartIds = promotions[item.promotion_id ?: ""] ?: mutableListOf()
                cartIds.add(item.cart_id)
                promotions[item.promotion_id ?: ""] = cartIds
            }
        }
        promotions.entries.forEach {
            priceItems.add(ShoppingCartModel.CartPriceItemModel().apply {
                promotion_id = it.key
                cart_ids = it.value
            })
        }
        return priceItems
    }

    fun submitPriceItems(items: List<ShoppingCartModel.CartPriceItemModel>? = arrayListOf()) {
        // A null list is sent as empty, so the state always receives a list.
        viewModel.state?.setPriceItems(items ?: listOf())
    }

    override fun initData() {
        (viewModel as? ShoppingCartViewModel)?.initCart()
    }

    // 切换到页面前台恢复数据
    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        setSchoolInfo()
        // 从后台返回时重新拉取数据
        if (viewModel.getAuth() && cartNeedRefresh()) {
            // Reloads only when authorized and the fragment has been paused at least once, so the
            // first resume after creation skips it.
            initData()
        }
        // 处理EPC篡改
        reassignEpcTamper()
    }

    // 恢复页面校验是否有EPC篡改
    private fun reassignEpcTamper() {
        (viewModel as? ShoppingCartViewModel)?.run {
            (getDAO() as CartDAO).reassignEpcTamper()
        }
    }

    private fun cartNeedRefresh(): Boolean {
        // pauseDate is only ever set in onPause and never cleared here, so after the first pause
        // every resume counts as needing a refresh.
        return pauseDate != 0L
    }

    // 离开页面时保存离开的时间
    override fun onPause() {
        super.onPause()
        pauseDate = System.currentTimeMillis()
    }

    private fun goToSettle() {
        obtainEventBusAndPost("BATCH_BUY_DATA_SEND", ShoppingCartModel.CartPayPromotionInfoModel())
    }

    @SuppressLint("SetTextI18n")
    private fun useEditModeChange() {
        // Must run after isEditMode changes, as the batch-operation click does, so the labels
        // follow the new mode.
        val operator = findViewById<TextView>(R.id.tv_edit_batch)
        if (!isEditMode) {
            operator?.text = "编辑"
            findViewById<TextView>(R.id.tv_settle)?.text = "去结算"
        } else {
            operator?.text = "完成"
            findViewById<TextView>(R.id.tv_settle)?.text = "删除"
        }
    }

    // Function object for a row's selection change; it forwards to updateItemSelected with
    // isSelected moved ahead of the action callback.
    internal class CartNormalItemSelect(
        private val owner: ShoppingCartFragment
    ) : (String, String, () -> Unit, Boolean) -> Unit {
        override fun invoke(cartId: String, type: String, action: () -> Unit, isSelected: Boolean) {
            owner.viewModel.updateItemSelected(
                cartId,
                type,
                isSelected,
                action
            )
        }
    }

    // Runs after selection changes to rebuild price groups and the select-all and settle states.
    // As a nested class it can read the fragment's private adapter, model and mode.
    class CartNormalItemAction(
        private val owner: ShoppingCartFragment
    ) : () -> Unit {
        override fun invoke() {
            val binder = owner.cartNormalItem
            val positions = binder.selectedPositions
            // 按促销活动分组的价格数据
            val priceItems = arrayListOf<ShoppingCartModel.CartPriceItemModel>()
            if (positions.isNotEmpty()) {
                val promotions = hashMapOf<String, MutableList<String>>()
                // Same grouping as buildPriceItems: -1 and out-of-range positions are dropped,
                // status-2 rows are skipped, and ids are grouped by promotion id, with null as the
                // empty key.
                positions.filter { it != -1 }.filter { it < owner.cartAdapter.items.size }.forEach {
                    val any = owner.cartAdapter.items[it] as? ShoppingCartModel.CartItemModel
                    any?.run {
                        // 状态为2的商品不参与价格计算
                        if (status != "2") {
                            val promotionCts =
                                promotions[promotion_id ?: ""] ?: mutableListOf<String>()
                            promotionCts.add(cart_id)
                            promotions[promotion_id ?: ""] = promotionCts

                        }
                    }
                }
                if (promotions.isNotEmpty()) {
                    promotions.entries.forEach {
                        val promotionId = it.key
                        val cartIds = it.value
                        val subDtoItem = ShoppingCartModel.CartPriceItemModel().apply {
                            promotion_id = promotionId
                            cart_ids = cartIds
                        }
                        priceItems.add(subDtoItem)
                    }
                }
                // 根据选中数量更新全选的状态
                owner.cartModel?.apply {
                    // Edit mode compares the selection with cart rows not in status 2, while
                    // normal mode adds reselectedPositions and compares with all cart rows. For
                    // example, with 4 cart rows, one of them status 2, selected {0,1,2} and
                    // reselected {3}, normal mode gives 3+1=4 and edit mode gives 3=3, so both
                    // turn select-all on.
                    if (owner.isEditMode) {
                        // 编辑模式，以状态不为2的商品数作为全选的基数
                        if (positions.size == realList.filter {
                                it is ShoppingCartModel.CartItemModel && it.status != "2"
                            }.size
                        ) {
                            owner.iv_select_all.setImageResource(R.mipmap.user_cart_selected)
                            owner.iv_select_all.isSelected = true
                        } else {
                            owner.iv_select_all.setImageResource(R.mipmap.user_cart_unselected)
                            owner.iv_select_all.isSelected = false
                        }
                    } else {
                        // 普通模式，完整的集合的基数计算全选
                        // 选中集合+重新选购集合 === 总集合的比较
                        if (positions.size + binder.reselectedPositions.size == realList.filterIsInstance<ShoppingCartModel.CartItemModel>().size
                        ) {
                            owner.iv_select_all.setImageResource(R.mipmap.user_cart_selected)
                            owner.iv_select_all.isSelected = true
                        } else {
                            owner.iv_select_all.setImageResource(R.mipmap.user_cart_unselected)
                            owner.iv_select_all.isSelected = false
                        }
                    }
                }
                // Any selected position enables the button, whatever the mode.
                owner.tv_settle.isEnabled = true
                owner.tv_settle.setBackgroundResource(R.drawable.rect_solid_ff5337_r1)
            } else {
                owner.iv_select_all.setImageResource(R.mipmap.user_cart_unselected)
                owner.iv_select_all.isSelected = false
                if (owner.isEditMode) {
                    owner.tv_settle.isEnabled = true
                    owner.tv_settle.setBackgroundResource(R.drawable.rect_solid_ff5337_r1)
                } else {
                    // With nothing selected in normal mode, the button stays usable only while
                    // status-2 rows are still marked.
                    if (binder.reselectedPositions.isNotEmpty()) {
                        owner.tv_settle.isEnabled = true
                        owner.tv_settle.setBackgroundResource(R.drawable.rect_solid_ff5337_r1)
                    } else {
                        owner.tv_settle.isEnabled = false
                        owner.tv_settle.setBackgroundResource(R.drawable.rect_solid_dde0ea_r1)
                    }
                }
            }
            // Submitted even when nothing is selected, in which case an empty list is sent.
            owner.submitPriceItems(priceItems)
        }
    }

}
