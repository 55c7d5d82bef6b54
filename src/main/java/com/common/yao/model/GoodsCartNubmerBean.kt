/*
 * Holds the cart's goods count from the server's answer.
 */
package com.common.yao.model

/** The number of goods in the cart. */
class GoodsCartNubmerBean : YaoModel() {
    var number: Int = 0
}
