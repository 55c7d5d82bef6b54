/*
 * Reads and writes the user's session in SPUtils preferences: save stores what a login returned,
 * clear blanks it, and the getters read stored strings back. Login status rests only on a
 * non-empty yuid.
 */
package user.session

import android.text.TextUtils
import com.common.base.utils.SPUtils
import com.common.yao.model.LoginModel

object UserSession {
    fun isLoggedIn(): Boolean {
        // The empty default makes a missing yuid read as logged out.
        return !TextUtils.isEmpty(SPUtils.Companion.get("yuid", ""))
    }

    val nickname: String
        get() = SPUtils.Companion.get("user_nickname", "")

    val mobile: String
        get() = SPUtils.Companion.get("user_mobile", "")

    val yuid: String
        get() = SPUtils.Companion.get("yuid", "")

    /** Stores the session a login answered: tokens, user id and profile. */
    fun save(login: LoginModel) {
        SPUtils.put("ytoken", login.ytoken ?: "")
        SPUtils.put("yuid", login.yuid ?: "")
        SPUtils.put("auto_login_ytoken", login.auto_login_ytoken ?: "")
        // Without user_info, tokens are still saved but earlier profile keys keep their old
        // values.
        val info = login.user_info ?: return
        SPUtils.put("user_id", info.id ?: "")
        SPUtils.put("user_nickname", info.nickName ?: "")
        SPUtils.put("user_mobile", info.mobile ?: "")
        SPUtils.put("user_avatar", info.avatar ?: "")
        SPUtils.put("user_bind_wechat", info.bindWechat)
        SPUtils.put("user_type", info.userType)
    }

    /**
     * Writes empty values rather than removing keys; user_type is left unchanged.
     */
    fun clear() {
        val spUtils = SPUtils.Companion
        spUtils.put("ytoken", "")
        spUtils.put("yuid", "")
        spUtils.put("auto_login_ytoken", "")
        spUtils.put("user_id", "")
        spUtils.put("user_nickname", "")
        spUtils.put("user_mobile", "")
        spUtils.put("user_avatar", "")
        spUtils.put("user_bind_wechat", false)
    }
}
