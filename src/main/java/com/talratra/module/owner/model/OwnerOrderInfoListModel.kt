/*
 * Holds one order's display data as plain values with no logic: goods, prices, sale status,
 * delivery and link fields in a YaoModel subclass, plus two small records for the price summary
 * and the payment details.
 */
package com.talratra.module.owner.model

import com.common.yao.model.YaoModel

/**
 * Every field except order_status is nullable and has no default, so callers must pass each one.
 * order_status falls back to 0. attr_arr is the only read-only field.
 */
data class OwnerOrderInfoListModel(
    var title: String?,
    var price: String?,
    var goods_num: String?,
    var total_price: String?,
    var activity_save: String?,
    var express_fee: String?,
    var original_price: String?,
    var supplier_name: String?,
    var img: String?,
    var attr: String?,
    val attr_arr: ArrayList<String>?,
    var order_status_txt:String?,
    var order_status:Int =0,
    var order_status_tip: String?,
    var sign_for_time: String?,
    var order_number:String?,
    var order_time:String?,
    var goods_id: String?,
    var sku_id: String?,
    var order_id:String?,
    var express_number :String?,
    var href:String?,
    var refund_status_text :String?

) : YaoModel()








//价格总统计 总售价，减去优惠  order.activity_save
data class PayInfoModel
    (val order_price:String?,val activity_save: String?)

//支付方式、时间、订单编号
data  class PayTypeModel(val pay_txt:String?,val order_sn:String?,val pay_time:String?)
