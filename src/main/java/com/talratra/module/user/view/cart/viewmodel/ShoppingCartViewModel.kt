/*
 * Loads the cart together with page 1 of recommended goods, flattens the cart's groups into one
 * row list, and publishes the result through CartState. Count and delete changes go through
 * CartDAO and end by setting hasOperated, which tells the observer the cart is stale. A selection
 * change instead calls initCart itself once the server accepts it. cart is the shared state: each
 * successful load replaces it, and updateItemSelected reads line counts from it. Checkout has to
 * pass the server's risk check before the order confirm route opens.
 */
package com.talratra.module.user.view.cart.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.rx.RxUtils
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.http.YaoObserverListener
import com.common.yao.http.YaoProvider
import com.common.yao.http.bean.GoodsListBean
import com.common.yao.http.bean.HttpCommonBean
import com.common.yao.model.ShoppingCartModel
import com.common.yao.service.IUserService
import com.talratra.module.user.view.cart.CartDAO
import io.reactivex.Observable
import java.util.TreeMap

/** The cart screen: the server's cart with its selection, the changes to it, and the way to the order. */
class ShoppingCartViewModel(app: Application) : BaseViewModel(app) {
    /**
     * There is one CartState per view model, and its LiveData are what the screen observes.
     */
    val state = CartState()

    /** The cart last loaded. */
    var cart: ShoppingCartModel? = null
        /**
         * Only a successful load sets this, so it is null until the first load and keeps the
         * previous cart after a failed one.
         */
        private set

    /**
     * There is one DAO per view model, so its remembered selection belongs to this screen.
     */
    private val dao = CartDAO()
    /**
     * setPriceItems replaces this on every call, before its request is sent.
     */
    private var oldPrices: List<ShoppingCartModel.CartPriceItemModel> = emptyList()

    /** What the cart screen observes. */
    inner class CartState {
        /** The page state of the cart list (BaseViewModel.STATE_*). */
        val state = MutableLiveData<Int>()
        // Set to false when a load ends, whether it succeeded or failed.
        val isRefresh = MutableLiveData<Boolean>()
        /** The rows: the cart lines, then the header and lines of the expired goods. */
        val listItem = MutableLiveData<ArrayList<Any>>()
        /** A change the server took: the cart is to be loaded again. */
        val hasOperated = MutableLiveData<Boolean>()
        val recommendItems = MutableLiveData<MutableList<GoodsListBean>>()
        val throwable = MutableLiveData<Throwable>()
        // Each load sets both total and priceItems to the same model.total.
        val total = MutableLiveData<ShoppingCartModel.PriceModel>()
        /** The total of the selected lines, as the server sums it. */
        val priceItems = MutableLiveData<ShoppingCartModel.PriceModel>()

        /** The selected lines, grouped by promotion: the server takes them as its selection and sums them again. */
        fun setPriceItems(items: List<ShoppingCartModel.CartPriceItemModel>) {
            // Recorded before sending, so getOldPrices reports these groups even if the server
            // rejects them.
            oldPrices = items
            // Every group's cart ids are flattened into one comma list, and a group with null ids
            // adds none. Groups [a,b] and [c] send "a,b,c". No groups send an empty string, which
            // CartDAO sends as the flag-0 call alone.
            addDisposable(RxUtils.subscribeApi(dao.select(items.flatMap { it.cart_ids.orEmpty() }.joinToString(",")),
                object : YaoObserverListener<HttpCommonBean>() {
                    // Reloading after the server accepts brings back the total it summed. No
                    // reload starts from here on failure.
                    override fun onSuccess(bean: HttpCommonBean) = initCart()
                }))
        }
    }

    /** One page of the cart: the cart and the goods shown with it. */
    class CartPageData(val cart: ShoppingCartModel?, val goods: MutableList<GoodsListBean>?)

    fun getDAO(): CartDAO = dao

    /**
     * Makes the same check as isUserInfoNullByClick, without opening the login screen.
     */
    fun getAuth(): Boolean = ARouter.getInstance().navigation(IUserService::class.java)?.isLogin() == true

    /** The selected groups last sent for pricing. */
    fun getOldPrices(): List<ShoppingCartModel.CartPriceItemModel?> = oldPrices

    /**
     * Requests the cart and the goods page together. zip emits only when both have answered, and a
     * failure in either goes to onError.
     */
    fun initCart() {
        @Suppress("UNCHECKED_CAST")
        val goods = YaoProvider.getService().getGoodsList(mapOf("page" to "1")) as Observable<com.common.base.http.bean.BaseResponse<MutableList<GoodsListBean>>>
        addDisposable(RxUtils.subscribe(Observable.zip(dao.list(), goods, CartZipper), object : YaoObserverListener<CartPageData>(false) {
            override fun onSuccess(data: CartPageData) {
                // A null cart becomes an empty model, so the screen still gets the empty state.
                val model = data.cart ?: ShoppingCartModel()
                // realList is cleared first so rows do not pile up if the same model is flattened
                // twice.
                model.realList.clear()
                // Groups are flattened in order, and a group with a null list adds nothing. Groups
                // of 2 and 3 lines give 5 rows.
                model.list?.forEach { group -> group.list?.let { model.realList.addAll(it) } }
                // The expired section appears only when there is at least one expired line: a
                // header string with their count, then the lines. With 5 valid and 2 expired
                // lines, realList holds 8 rows and the header is at index 5.
                if (!model.expired.isNullOrEmpty()) {
                    model.realList.add("失效商品${model.expired.size}件")
                    model.realList.addAll(model.expired)
                }
                // cart is set before the LiveData, so an observer that reacts to them already
                // reads the new cart.
                cart = model
                state.total.value = model.total
                state.priceItems.value = model.total
                state.recommendItems.value = data.goods
                state.listItem.value = model.realList
                // Only the row count decides the page state, so a cart holding just expired goods
                // still counts as content.
                state.state.value = if (model.realList.isEmpty()) STATE_EMPTY else STATE_CONTENT
                state.isRefresh.value = false
            }

            // The base listener's error handling runs first, then refresh ends and the error goes
            // to the screen.
            override fun onError(e: Throwable) {
                super.onError(e)
                state.isRefresh.value = false
                state.throwable.value = e
            }
        }))
    }

    /** One more ([type] "1") or one fewer ("0") of line [cartId]; [action] shows the new number once the server has it. */
    fun updateItemSelected(cartId: String, type: String, isSelected: Boolean, action: () -> Unit) {
        // Looks the line up in the last loaded cart. If no cart is loaded or the id is absent,
        // nothing is sent and action never runs.
        val line = cart?.realList?.filterIsInstance<ShoppingCartModel.CartItemModel>()?.firstOrNull { it.cart_id == cartId } ?: return
        // The count is parsed with toInt, so a non-numeric number throws here. With number "3",
        // type "1" sends 4 and any other type sends 2.
        val number = line.number.toInt() + if (type == "1") 1 else -1
        // action runs only when the server accepts, but request sets hasOperated either way.
        request(dao.number(cartId, number)) { action() }
    }

    /** Deletes the selected lines [cartIds] (comma-joined). */
    fun setCartIds(cartIds: String) = request(dao.delete(cartIds)) {}

    /** Deletes the expired lines [cartIds] (comma-joined). */
    fun removeItems(cartIds: String) = request(dao.delete(cartIds)) {}

    /**
     * An empty list joins to an empty string and is still sent as a delete.
     */
    fun clearAllInvalid(cartIds: List<String>) = removeItems(cartIds.joinToString(","))

    /** Asks the server whether lines [cartIds] can be ordered, then opens their order. */
    fun checkout(cartIds: String, params: TreeMap<String, String>) {
        // Only a successful risk check opens the confirm page, which receives the ids under
        // cart_id. params are sent as given.
        addDisposable(RxUtils.subscribeApi(YaoProvider.getService().cartSubmitRisk(params), object : YaoObserverListener<HttpCommonBean>() {
            override fun onSuccess(bean: HttpCommonBean) {
                ARouter.getInstance().build("/order/orderCartConfirm").withString("cart_id", cartIds).navigation()
            }
        }))
    }

    /** Sends a change; whether the server takes it or not, the screen loads the cart again after it. */
    private fun request(change: Observable<HttpCommonBean>, then: () -> Unit) {
        // hasOperated is set after then() on success and after the base error handling on failure,
        // so the observer reloads in both cases.
        addDisposable(RxUtils.subscribeApi(change, object : YaoObserverListener<HttpCommonBean>() {
            override fun onSuccess(bean: HttpCommonBean) {
                then()
                state.hasOperated.value = true
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                state.hasOperated.value = true
            }
        }))
    }
}
