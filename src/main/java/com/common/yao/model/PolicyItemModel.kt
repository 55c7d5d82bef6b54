/*
 * t defaults to "t", so a part that names no kind counts as text.
 */
package com.common.yao.model

/** A part of a policy text: [c] the text, [t] its kind ("t" text, "a"/"b" a link), [u] the link. */
class PolicyItemModel : YaoModel() {
    var t: String = "t"
    var c: String = ""
    var u: String? = null
}
