package com.common.yao.model

/** The tracking part ("#{json}") of an app link. Equal when every field is. */
data class YpmModel(
    var ypm: String? = null,
    var request_id: String? = null,
    var supplier_id: String? = null,
    var keyword: String? = null,
    var goods_id: String? = null,
    var scene_type: String? = null
) : YaoModel()
