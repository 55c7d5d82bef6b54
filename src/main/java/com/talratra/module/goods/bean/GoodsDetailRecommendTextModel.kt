/*
 * Title row placed just above the recommended goods, such as 热门推荐.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class GoodsDetailRecommendTextModel(val text: String = "") : Serializable
