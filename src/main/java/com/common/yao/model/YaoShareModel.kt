/*
 * All four fields are nullable text and default to null.
 */
package com.common.yao.model

/** What a share sends: title, text, link and picture. */
class YaoShareModel : YaoModel() {
    var title: String? = null
    var content: String? = null
    var url: String? = null
    var img: String? = null
}
