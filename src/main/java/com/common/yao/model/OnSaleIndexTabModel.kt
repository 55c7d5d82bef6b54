/*
 * Tab data for one flash-sale session; its numeric fields default to 0 when absent.
 */
package com.common.yao.model

/** A session of the flash sale: when it starts, its title, whether it runs now ([is_current] 1). */
class OnSaleIndexTabModel : YaoModel() {
    var id: String? = null
    var title: String? = null
    var start_time: String? = null
    var is_current: Int = 0
    /** When the session ends, in epoch milliseconds. */
    var end_time_customize: Long = 0
}
