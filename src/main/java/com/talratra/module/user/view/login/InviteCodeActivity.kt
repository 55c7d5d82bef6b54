/*
 * Lets a user submit an invite code, then leaves the screen along one of two paths picked by the
 * "from_mine" intent extra. On start it stores, through the view model, a ClickEvent for the
 * current "yuid" if none exists yet. Submitting calls loginByCode. observeUserInfo handles the
 * result on inviteCodeData: it saves the user type, then either routes to "/index/index" with this
 * intent's extras or posts an "invite_point" event. Outside the "from_mine" flow, skip and back
 * also route to the index without a code.
 */
package com.talratra.module.user.view.login

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.utils.SPUtils
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.user.R
import com.talratra.module.user.view.login.viewmodel.VerifyViewModel
import app.core.base.db.entity.ClickEvent

@Route(path = "/user/InviteCode", name = "邀请码")
class InviteCodeActivity : YaoActivity<VerifyViewModel>() {

    /**
     * Created lazily by findCachedView and maps each view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View>? = null
    override fun getLayoutId(): Int {
        return R.layout.user_activity_invite_code
    }

    private var fromMine = false
    override fun initView() {
        getViewModel().launch {
            // The insert runs only when queryInviteCode finds nothing for this user id.
            if (getViewModel().queryInviteCode(SPUtils.get("yuid", "")) == null)
                getViewModel().insert(ClickEvent().apply { userId = SPUtils.get("yuid", "");isInviteDialog = true })
        }
        fromMine =  intent.getBooleanExtra("from_mine", false)
        // The skip action appears only outside the "from_mine" flow and takes the same route as
        // onBackPressed.
        if (!fromMine)
        topToolbar?.findViewById<TextView>(R.id.toolbarRightText)?.apply {
            visibility = View.VISIBLE
            this.text = "跳过"
            setTextColor(this.resources.getColor(R.color.color_999ca6))
            textSize = 12f
            setOnClickListener { ARouter.getInstance().build("/index/index").with(intent.extras).navigation();finish() }
        }
        (findCachedView(R.id.tv_submit) as TextView).setOnClickListener{
            // Empty input is ignored, so no request is sent.
            if (!TextUtils.isEmpty((findCachedView(R.id.et_invite) as EditText).text)) getViewModel().loginByCode((findCachedView(R.id.et_invite) as EditText).text.toString())
        }
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(VerifyViewModel::class.java)
    }

    override fun isFromMine():Boolean{
        return intent.getBooleanExtra("from_mine", false)
    }

    override fun onBackPressed() {
        if (!fromMine) {
            ARouter.getInstance().build("/index/index").with(intent.extras).navigation();finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun observeUserInfo() {
        super.observeUserInfo()
        getViewModel().inviteCodeData.observe(
            this,
            androidx.lifecycle.Observer {
                 // Stored before finish() so the value outlives this screen.
                 SPUtils.put("user_type", it.userType)
                  //成功,设置用户信息
                 if (!fromMine){
                     ARouter.getInstance().build("/index/index").with(intent.extras).navigation()
                 }else{
                     LiveEventBus.get<Any>("invite_point").post("")
                 }
                  finish()
             }
        )
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A stored null counts as a miss, so findViewById runs again on the next call.
        var view = viewCache!![resId]
        if (view == null) {
            view = findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }
}
