/*
 * Both fields default to "", so they are never null.
 */
package com.common.yao.model

/** An upload token and the domain that serves what is uploaded with it. */
class QiNiuModel : YaoModel() {
    var token: String = ""
    var domain: String = ""
}
