/*
 * Holds nullable SKU image strings, a spec string and a color count.
 */
package com.talratra.module.goods.bean

import com.common.yao.model.YaoModel

data class GoodsDetailSpecificationModel(val sku_imgs: List<String>?,
                                         var spec: String, var sku_color_count: Int) : YaoModel() {
}
