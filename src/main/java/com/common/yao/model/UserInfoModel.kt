/*
 * The user's profile; text fields default to null and bindWechat to false.
 */
package com.common.yao.model

/** The signed-in user as the server describes them. */
class UserInfoModel : YaoModel() {
    var uid: String? = null
    var username: String? = null
    var mobile: String? = null
    var avatar: String? = null
    var bindWechat: Boolean = false
}
