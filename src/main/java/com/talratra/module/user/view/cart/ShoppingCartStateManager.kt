/*
 * Acts as a process-wide holder that the cart screen reads. The host is fixed at 1, and the
 * recommend list is only stored. schoolName starts null and nothing here sets it, so getSchoolName
 * always returns null.
 */
package com.talratra.module.user.view.cart

import androidx.recyclerview.widget.RecyclerView

/** What the cart screen shows around the cart: the server it works with, the recommend list, the school. */
object ShoppingCartStateManager {
    /**
     * Holds the last view passed to setRecommendCopy; a later call replaces it.
     */
    private var recommend: RecyclerView? = null
    private var schoolName: String? = null

    /** 1: the online server, the only one this app works with. */
    fun getHost(): Int = 1

    fun setRecommendCopy(view: RecyclerView) {
        recommend = view
    }

    /** The user's school; none is known here, so the switch-school entry stays hidden. */
    fun getSchoolName(): String? = schoolName
}
