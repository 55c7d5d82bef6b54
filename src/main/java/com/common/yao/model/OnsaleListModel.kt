/*
 * One session's goods. onsale_id and goods default to empty values, never null, and both times
 * default to 0.
 */
package com.common.yao.model

/** The goods of a flash-sale session, with the milliseconds left ([time_rest]) until it changes. */
class OnsaleListModel : YaoModel() {
    var onsale_id: String = ""
    var is_current: Int = 0
    var start_time_text: String? = null
    var time_rest: Long = 0
    /** [time_rest] as an epoch time; set when the list arrives. */
    var end_time_customize: Long = 0
    var goods: List<SaleGoodsModel> = emptyList()
}
