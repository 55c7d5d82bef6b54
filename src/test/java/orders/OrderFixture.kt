/*
 * Signs a buyer in and gives him a default address on a fresh backend, then places orders through
 * the same user service the app uses, so a test can start the app with orders already on the
 * server. The constructor must run first: the server has to be up and the session saved before
 * order, cartOrder or state is called. Callers stop the server when they are done.
 */
package orders

import android.app.Activity
import app.goods.service.GoodsServiceProvider
import backend.Backend
import com.common.base.rx.RetrofitManager
import com.common.base.utils.SPUtils
import start.AppRunner
import user.service.locator.UserServiceProvider
import user.session.UserSession

/** A signed-in buyer with orders, and the app opened from its launcher. */
class OrderFixture(mobile: String) {
    /**
     * The backend listens on the port of the app's Retrofit base URL, so the app's requests reach
     * it.
     */
    val server: Backend = Backend.start(RetrofitManager.getRetrofit().baseUrl().port())
    private val service = UserServiceProvider.getService()

    init {
        service.sendCode(mobile).blockingFirst()
        // The code is read from the server's store for this mobile, and saving the session makes
        // later calls signed in.
        UserSession.save(service.verifyCode(mobile, server.store.code(mobile)).blockingFirst().data!!)
        service.setDefaultAddress(mapOf("name" to "张三", "mobile" to mobile, "address" to "幸福路1号", "region" to "上海市", "is_default" to "1")).blockingFirst()
    }

    /** Places an order of one goods to the default address, as the order confirm screen submits it. */
    fun order(goodsId: String = "1001", skuId: String = "1001-42"): String {
        val address = service.getLocation().blockingFirst().data!!.id!!
        return service.submitGoodsOrder(goodsId, skuId, address, 1, "", null, null, "", "", "", "", "").blockingFirst().data!!.order_number
    }

    /** Places an order of one of each of these goods (id to SKU) through the cart, as the cart's order confirm submits it. */
    fun cartOrder(vararg goods: Pair<String, String>): String {
        goods.forEach { GoodsServiceProvider.service.addCart(mapOf("goods_id" to it.first, "sku_id" to it.second, "num" to "1")).blockingFirst() }
        // Joins the ids of every item in every group of the cart, for example "c1,c2", so the
        // order takes the whole cart.
        val cart = service.getCartList().blockingFirst().data!!.list.flatMap { it.list }.joinToString(",") { it.cart_id }
        return service.submitCartOrder(mapOf("cart_id" to cart, "address_id" to service.getLocation().blockingFirst().data!!.id!!)).blockingFirst().data!!.order_number
    }

    /** The order's status as the server tells it, or null for an order it no longer has. */
    fun state(number: String): String? = runCatching { service.getOrderDetail(mapOf("order_number" to number)).blockingFirst().data?.order_status_txt }.getOrNull()

    /** The home screen, reached from the launcher once consent was given before. */
    fun home(): Activity {
        // With the consent flag already false, the launcher screen goes straight on, and follow
        // returns the screen it starts.
        SPUtils.putBoolean("FIRST_OPEN_APP_PRIVACY", false)
        return AppRunner.follow(AppRunner.launch())
    }
}
