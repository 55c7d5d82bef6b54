/*
 * The fields are var, so a parsed instance can be changed in place. flashSale defaults to a
 * FlashSale whose endTime is -1 and whose list is empty. The header fields match
 * MainBannerModel's, plus MainBrandModel's hot brand list.
 */
package com.talratra.model

import com.common.yao.model.FlashSaleItem
import com.common.yao.model.YaoModel

/**
 * The home page (app_home/index): the 618 link, the flash sale strip and the header's banner,
 * central ad, hot categories and hot brands.
 */
data class MainModel(
    var open_618: String? = null,
    var flashSale: FlashSale = FlashSale(),
    var banner: List<Banner> = emptyList(),
    var immersion: MainBannerModel.Immersion? = null,
    var central_banner: MainBannerModel.CentralBanner? = null,
    var hotCategory: List<HotCategory>? = null,
    var hotBrand: List<Pinpai> = emptyList()
) : YaoModel() {
    data class FlashSale(var endTime: Long = -1L, var flashSaleMoreUrl: String? = null, var data: List<FlashSaleItem> = emptyList()) : YaoModel()
}
