/*
 * One flash-sale goods entry as the server sends it. It carries the price texts, the sale counts,
 * the reminder and share flags, the share content and the calendar reminder settings.
 */
package com.common.yao.model

/**
 * A goods item of a flash sale ("限时抢购"): prices, stock, reminder and share state.
 */
class SaleGoodsModel : YaoModel() {
    var id: String? = null
    /**
     * Unlike the other fields, onsale_id is never null; it defaults to "".
     */
    var onsale_id: String = ""
    var title: String? = null
    var img_url: String? = null
    var href: String? = null
    var expose_key: String? = null
    var tag: List<String>? = null
    /**
     * The Int flags and counts are nullable, so a field the answer lacks stays null rather than
     * reading as 0.
     */
    var is_current: Int? = null
    var stock: Int? = null
    var sale_price: String? = null
    var sale_price_text: String? = null
    var show_price: String? = null
    var show_price_text: String? = null
    var super_price: String? = null
    var super_price_text1: String? = null
    var super_price_text2: String? = null
    var super_qi: String? = null
    var super_time: String? = null
    var super_time_text: String? = null
    var saled_num: String? = null
    var saled_precent: Int? = null
    /** 1: the user has set a reminder for the sale. */
    var remind: Int? = null
    var total_remind: Int? = null
    var total_share: Int? = null
    /** need_share 1 with is_shared 0: the goods can be bought only after sharing. */
    var need_share: Int? = null
    var is_shared: Int? = null
    var share_body: YaoShareModel? = null
    var remind_config: RemindConfig? = null

    /** The calendar reminder of the sale. */
    class RemindConfig : YaoModel() {
        var title: String? = null
        var desc: String? = null
        var start_time: String? = null
        var end_time: String? = null
        /** Minutes before the start. */
        var before: Int? = null
    }
}
