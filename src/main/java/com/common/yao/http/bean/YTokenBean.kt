package com.common.yao.http.bean

/**
 * The login tokens the server hands out on login and on a token refresh.
 */
class YTokenBean {
    var ytoken: String = ""
    var yuid: String = ""
    var auto_login_ytoken: String = ""
}
