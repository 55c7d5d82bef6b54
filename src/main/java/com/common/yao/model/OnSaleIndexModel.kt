/*
 * Lists flash-sale sessions; timeline stays null until it is set.
 */
package com.common.yao.model

/** The flash-sale sessions; [currentIndex] is the session tab the user picked. */
class OnSaleIndexModel : YaoModel() {
    var timeline: List<OnSaleIndexTabModel>? = null
    var currentIndex: Int = 0
}
