/*
 * The home header's data: the banner list (empty by default), the immersion and central banner
 * entries, and the hot categories. The two nested classes each pair an image with a link and are
 * reused by MainModel.
 */
package com.talratra.model

import com.common.yao.model.YaoModel

data class MainBannerModel(
    val banner: List<Banner> = emptyList(),
    val immersion: Immersion? = null,
    val central_banner: CentralBanner? = null,
    val hotCategory: List<HotCategory>? = null
) : YaoModel() {
    data class Immersion(val img: String? = null, val href: String? = null) : YaoModel()
    data class CentralBanner(val img_url: String? = null, val href: String? = null) : YaoModel()
}
