/*
 * The server's answer after goods are added to the cart.
 */
package com.common.yao.model

/** Goods were added to the cart: [type] of the selector that added them, [number] now in the cart. */
class CartSuccessBean : YaoModel() {
    var type: Int = 0
    var number: Int = 0
}
