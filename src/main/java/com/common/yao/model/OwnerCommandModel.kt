/*
 * is_show is private and read only through is_show(), so callers can see the flag but cannot
 * change it.
 */
package com.common.yao.model

/** The answer to a copied shop command: whether to show its dialog and where it leads. */
class OwnerCommandModel : YaoModel() {
    private var is_show: Int = 0
    var href: String? = null
    var title: String? = null
    var subtitle: String? = null
    var content: String? = null
    var img: String? = null

    fun is_show(): Int = is_show
}
