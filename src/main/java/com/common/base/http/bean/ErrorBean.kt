/*
 * The mutable fields start at status 0, an empty msg and a null content.
 */
package com.common.base.http.bean

/**
 * A failed request reduced to its code, message and details (the raw text for parse errors).
 */
class ErrorBean {
    var status: Int = 0
    var msg: String = ""
    var content: String? = null
}
