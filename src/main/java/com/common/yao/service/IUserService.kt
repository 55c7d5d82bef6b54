/*
 * Declares the user service other modules find through ARouter. YaoMiniBridge checks isLoggedIn
 * before calling fetchUserInfo.
 */
package com.common.yao.service

import com.alibaba.android.arouter.facade.template.IProvider

/** The signed-in user, as a service found through ARouter. */
interface IUserService : IProvider {
    fun isLogin(): Boolean

    fun isLoggedIn(): Boolean

    /** Forgets the signed-in user. */
    fun clear()

    /** Hands the signed-in user's info, as JSON, to [callback]. */
    fun fetchUserInfo(callback: (String) -> Unit)

    fun getPhone(): String
}
