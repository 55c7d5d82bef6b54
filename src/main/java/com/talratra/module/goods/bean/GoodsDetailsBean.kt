/*
 * Holds one goods detail reply as a Serializable value tree with a default for each field.
 * GoodsDetailActivity splits each reply into list rows and keeps it for its dialogs and buy
 * button. The collect observer replaces it with a copy whose is_collect follows the icon. Every
 * nested type here implements Serializable too, because Java serialization of the whole reply
 * walks every field and needs each field's class to be serializable.
 */
package com.talratra.module.goods.bean

import com.common.yao.http.bean.ActInfoBean
import com.common.yao.model.YaoKFModel
import com.common.yao.model.YaoShareModel
import java.io.Serializable

/**
 * The goods detail reply. onsale describes a flash sale (is_next: not started yet; rest_time and
 * before_start count seconds), brand_onsale the same for a brand sale.
 */
data class GoodsDetailsBean(
    val id: String = "",
    val goods_id: String = "",
    val sales_goods_id: String = "",
    val img: MutableList<String>? = null,
    val price: String? = null,
    val original_cost: String? = null,
    val title: String? = null,
    val promition: ArrayList<ActInfoBean>? = null,
    val coupon: List<String>? = null,
    val services_digest: String? = null,
    val services: ArrayList<ServiceBodyBean>? = null,
    val services_must_know: ArrayList<ServiceBodyBean>? = null,
    val customer_service: YaoKFModel? = null,
    val must_know: ArrayList<ServiceBodyBean>? = null,
    val no_sale: String = "",
    val cart_nums: Int = 0,
    val stock: Int = 0,
    val end_time: Long = 0,
    val content: List<GoodsItemBean> = emptyList(),
    val share_body: YaoShareModel = YaoShareModel(),
    val tpl: Int = 0,
    val module_type: Int = 0,
    val quality_promise: QualityPromiseModel? = null,
    val sku_imgs: List<String>? = null,
    val sku_color_count: Int = 0,
    val brand: GoodsDetailBrandModel? = null,
    val blueprint: GoodsDetailBlueprintModel? = null,
    val properties: List<GoodsDetailParameterModel.Parameter>? = null,
    val buy_must_know: List<ServiceBodyBean>? = null,
    val size_chart: GoodsDetailSizeModel.SizeChart? = null,
    val size_reference: String? = null,
    val packageImg: String = "",
    val order_rebate_total_time: Long = 0,
    val order_rebate_entry_discount: String? = null,
    val back_top: String? = null,
    val is_collect: Int = 0,
    val onsale: Onsale? = null,
    val brand_onsale: Onsale? = null,
    val onSale: Store? = null,
) : Serializable {

    // Reads the int flag: only 1 counts as collected, while 0 (the default) and any other value do
    // not.
    fun is_collect(): Boolean = is_collect == 1

    // State of a flash or brand sale. is_shared is its only var, so it can be changed in place on
    // an existing instance, while every other field is fixed once built.
    data class Onsale(
        val id: String? = null,
        val is_next: Int = 0,
        val need_share: Int = 0,
        var is_shared: Int = 0,
        val remind: Int = 0,
        val can_buy: Int = 0,
        val can_buy_num: Int = 0,
        val limit_buy: String? = null,
        val start_time: String? = null,
        val rest_time: Int? = null,
        val see_others: String? = null,
        val stock: Int? = null,
        val before_start: Long = 0,
        val show_price_text: String? = null,
        val show_price: String? = null,
        val onsale_price_tip: String? = null,
        val super_time: String? = null,
        val super_price: String? = null,
        val sale_price_text: String? = null,
        val sale_price: String? = null,
        val saled_num: String? = null,
        val remind_config: RemindConfig? = null,
        val history: History? = null,
    ) : Serializable

    // Reminder settings attached to an Onsale; start_time and end_time default to empty strings,
    // the rest to null.
    data class RemindConfig(
        val start_time: String = "",
        val end_time: String = "",
        val title: String? = null,
        val desc: String? = null,
        val before: Int? = null,
    ) : Serializable

    // Viewed entries and buyer lines of an Onsale, both optional lists.
    data class History(val viewed: List<String>? = null, val buyed: List<Buyed>? = null) : Serializable

    // One buyer line with its text and colour, both kept as strings.
    data class Buyed(val text: String? = null, val color: String? = null) : Serializable

    // Type of the onSale field, which differs from onsale only in case; it holds an id and a
    // storeId, not an Onsale.
    data class Store(val id: String? = null, val storeId: String? = null) : Serializable
}
