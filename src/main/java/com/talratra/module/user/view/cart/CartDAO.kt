/*
 * Wraps the user service's cart calls as observables and remembers the last selection sent through
 * select. reassignEpcTamper replays that remembered selection in the background, without the
 * caller waiting for it or seeing its result.
 */
package com.talratra.module.user.view.cart

import com.common.base.http.bean.BaseResponse
import com.common.yao.http.bean.HttpCommonBean
import com.common.yao.model.ShoppingCartModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import user.service.locator.UserServiceProvider

/** The cart on the server: its lines, which of them are selected, their numbers. */
class CartDAO {
    /**
     * This is a getter, so each call asks the provider for the service again.
     */
    private val service get() = UserServiceProvider.getService()
    /**
     * Holds the comma-joined ids last passed to select. It stays null until select is first
     * called.
     */
    private var selected: String? = null

    fun list(): Observable<BaseResponse<ShoppingCartModel>> = service.getCartList()

    /** Makes exactly the lines [cartIds] (comma-joined) the selected ones. */
    fun select(cartIds: String): Observable<HttpCommonBean> {
        // The ids are stored before anything is sent, so they are kept even if the request fails.
        selected = cartIds
        // The call with no ids and flag 0 always goes first. concatMap starts the flag-1 call for
        // cartIds only after the first call emits, and an error in the first call stops the
        // second.
        val none = service.selectCart("", 0)
        return if (cartIds.isEmpty()) none else none.concatMap { service.selectCart(cartIds, 1) }
    }

    fun number(cartId: String, number: Int): Observable<HttpCommonBean> = service.changeCartNum(cartId, number)

    fun delete(cartIds: String): Observable<HttpCommonBean> = service.deleteCart(cartIds)

    /** Selects again what this screen selected last, as another screen may have changed it (adding goods selects their line). */
    fun reassignEpcTamper() {
        val ids = selected ?: return
        // Subscribes on an io thread with empty handlers, so the result and any error are dropped.
        select(ids).subscribeOn(Schedulers.io()).subscribe({}, {})
    }
}
