package com.common.yao.http.bean

/**
 * The answer of the services that return no model: a status (0 is success) and the server's message.
 */
open class HttpCommonBean {
    var status: Int = 0
    var msg: String = ""
}
