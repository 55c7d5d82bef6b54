package com.common.yao.http.bean

import java.io.Serializable

/** A promotion of a goods detail, passed to the promotion dialog in a bundle. */
class ActInfoBean : Serializable {
    var title: String? = null
    var remark: String? = null
    var startColor: String? = null
    var endColor: String? = null
    /** The promotion's picture over the head row of an owner's goods. */
    var detail_img: String? = null
}
