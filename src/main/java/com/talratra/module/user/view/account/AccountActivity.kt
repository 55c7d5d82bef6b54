/*
 * Shows the signed-in user's account details and keeps them in step with the server. initData asks
 * the view model to load the user, and its userData result goes through show, which writes the
 * values to SPUtils and fills the rows. Binding or unbinding WeChat, and the reset_name,
 * bind_phone_success and crop_success bus events, all trigger a fresh load, so every change ends
 * in the same show path. The companion's unbind gets WeChat credentials through UMShareAPI and
 * hands them to bindWechat2.
 */
package com.talratra.module.user.view.account

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.utils.SPUtils
import com.common.base.util.ToastUtils
import com.common.base.view.GImageView
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.model.LoginModel
import com.common.yao.view.base.YaoActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.user.R
import com.talratra.module.user.view.account.viewmodel.AccountViewModel
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

/** The account centre: avatar, nickname, bound phone and WeChat, each opening its own change. */
@Route(path = "/user/account", name = "账户中心")
class AccountActivity : YaoActivity<AccountViewModel>() {

    /** Carries out the unbinding the WeChat row asks for. */
    val presenter: AccountViewModel
        get() = getViewModel()

    override fun getLayoutId() = R.layout.user_activity_account

    override fun createViewModel(): BaseViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)

    override fun initView() {
        setTitleText("账户中心")
        findViewById<View>(R.id.view_avatar).setOnClickListener(AvatarClickListener)
        findViewById<View>(R.id.view_name).setOnClickListener(ResetNameClickListener(this))
        // Picked once, from the mobile an earlier show stored. A later show updates the stored
        // value but doesn't swap this listener.
        findViewById<View>(R.id.view_phone).setOnClickListener(if (SPUtils.get("user_mobile", "").isEmpty()) PhoneLoginClickListener else PhoneLoginAltClickListener)
        findViewById<View>(R.id.view_wechat).setOnClickListener(DealDataClickListener(this))
    }

    override fun observeViewModel() {
        super.observeViewModel()
        getViewModel().userData.observe(this, Observer { show(it.user_info) })
        getViewModel().bindWechatData.observe(this, Observer { getViewModel().loadUserData() })
        getViewModel().unbindWechatData.observe(this, Observer { getViewModel().loadUserData() })
        // Each key is observed with this activity as lifecycle owner, so these observers are
        // removed when it is destroyed.
        listOf("reset_name", "bind_phone_success", "crop_success").forEach {
            LiveEventBus.get<Any>(it).observe(this, Observer { getViewModel().loadUserData() })
        }
    }

    override fun initData() = getViewModel().loadUserData()

    private fun show(info: LoginModel.UserInfo?) {
        // A null user_info leaves both the stored values and the views as they were.
        info ?: return
        // Null strings are stored as empty, so a later read with an empty default, as initView
        // does for user_mobile, sees no mobile.
        SPUtils.put("user_nickname", info.nickName ?: "")
        SPUtils.put("user_mobile", info.mobile ?: "")
        SPUtils.put("user_avatar", info.avatar ?: "")
        SPUtils.put("user_bind_wechat", info.bindWechat)
        findViewById<GImageView>(R.id.iv_avatar).loadImage(info.avatar)
        findViewById<TextView>(R.id.tv_name).text = info.nickName
        findViewById<TextView>(R.id.tv_phone).text = if (info.mobile.isNullOrEmpty()) "绑定手机号" else info.mobile
        findViewById<TextView>(R.id.tv_wechat).text = if (info.bindWechat) "已绑定" else "未绑定"
    }

    companion object {
        /** WeChat is not bound yet: the user authorizes the app in WeChat, and the account is bound to it. */
        @JvmStatic
        fun unbind(activity: AccountActivity) {
            UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                override fun onStart(platform: SHARE_MEDIA?) {}

                override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?) {
                    // Both openid and access_token are required; if either is missing the callback
                    // returns silently and nothing is bound.
                    val openId = data?.get("openid") ?: return
                    activity.getViewModel().bindWechat2(data["access_token"] ?: return, openId)
                }

                override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) = ToastUtils.showToast("微信授权失败")

                override fun onCancel(platform: SHARE_MEDIA?, action: Int) {}
            })
        }
    }
}
