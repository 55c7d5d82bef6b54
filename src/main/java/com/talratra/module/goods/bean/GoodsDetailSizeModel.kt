/*
 * Size chart, size reference and package image row, always added after the detail content;
 * GoodsDetailsBean reuses SizeChart.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class GoodsDetailSizeModel(val size_chart: SizeChart? = null, val size_reference: String? = null, val packageImg: String = "") : Serializable {
    data class SizeChart(val url: String? = null, val width: String? = null, val height: String = "") : Serializable
}
