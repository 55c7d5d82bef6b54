package user.session

import android.text.TextUtils
import com.common.base.utils.SPUtils

object UserSession {
    fun isLoggedIn(): Boolean {
        // Logged in means a non-empty yuid is stored, so after clear() this returns false.
        return !TextUtils.isEmpty(SPUtils.Companion.get("yuid", ""))
    }

    val nickname: String
        get() = SPUtils.Companion.get("user_nickname", "")

    val mobile: String
        get() = SPUtils.Companion.get("user_mobile", "")

    val yuid: String
        get() = SPUtils.Companion.get("yuid", "")

    fun clear() {
        val spUtils = SPUtils.Companion
        // Keys are overwritten with empty values, not removed.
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
