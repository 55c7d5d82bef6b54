/*
 * Shows the screen after a blueprint upload and turns the view model's upload result into the next
 * screen. initView calls initData and then wires two buttons: one gets the shared home listener,
 * and the other gets a listener that holds this activity and whose loadBlueprint asks for
 * blueprint details by comments_id. observeData watches sendBlueprintResult. Each result opens
 * either the user blueprint page or the send page, filled in for a retry, and then closes this
 * activity.
 */
package com.talratra.module.user.view.blueprint

import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.utils.SPUtils
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.talratra.module.user.R
import com.talratra.module.user.model.SendBlueprintResponseModel
import com.talratra.module.user.model.SingleUserBluePrintModel
import com.talratra.module.user.model.UserBluePrintModel
import com.talratra.module.user.view.blueprint.viewmodel.BlueprintViewModel

/**
 * 上传晒图成功
 */
@Route(path = "/user/send_blueprint_success",name = "发布晒图成功")
class SendBlueprintSuccessActivity : YaoActivity<BlueprintViewModel>() {
    /**
     * Marked for ARouter field injection under the extra name comments_id. It stays null if no
     * value arrives, and loadBlueprint then turns it into an empty string.
     */
    @JvmField
    @Autowired
    public var comments_id:String? = null

    /**
     * 简单点的activity 直接填写layout了
     */
    override fun getLayoutId(): Int {
        return com.talratra.module.user.R.layout.user_activity_send_blueprint_success
    }

    override fun initView() {
        //注册数据
        viewModel.initData()

        findViewById<TextView>(R.id.tv_go_main).apply {
            setOnClickListener(GoMainClickListener.INSTANCE)
        }

        findViewById<TextView>(R.id.tv_go_blueprint).apply {
            setOnClickListener(GoBlueprintClickListener(activity=this@SendBlueprintSuccessActivity))
        }
    }

    override fun createViewModel(): BaseViewModel {
        // Scoped to this activity through ViewModelProvider, so the same BlueprintViewModel
        // instance is returned across configuration changes.
        return ViewModelProvider(this)[BlueprintViewModel::class.java]
    }

    override fun observeData() {
        super.observeData()

        //注册
        viewModel.sendBlueprintResult.observe(this, Observer<SendBlueprintResponseModel> {
            // Only the exact status string "1" counts as success. Any other value, including null,
            // takes the retry branch, and finish runs after either branch.
            if (it.status == "1") {//晒图成功
                var userBluePrintModel = UserBluePrintModel()
                val userInfos = mutableListOf<SingleUserBluePrintModel>()

                // The single entry takes its nickname and avatar from SPUtils, each defaulting to
                // an empty string.
                userInfos.add(
                    SingleUserBluePrintModel(
                        it.comments_id,
                        SPUtils.get("user_nickname", ""),
                        SPUtils.get("user_avatar", ""),
                        it.comments,
                        0,
                        it.img
                    )
                )
                userBluePrintModel.userInfos = userInfos
                ARouter.getInstance().build("/user/user_blueprint")
                    .withSerializable("blueprint", userBluePrintModel)
                    .navigation()
            } else {//晒图失败
                // Every field of the response is passed back, including the failure reason, so the
                // send page can be filled in again.
                ARouter.getInstance().build("/user/send_blueprint")
                    .withStringArrayList("blueprint_uris", it.img)
                    .withString("score", it.score)
                    .withString("blueprint_rule", it.rule)
                    .withString("comments", it.comments)
                    .withString("comments_id", it.comments_id)
                    .withString("goods_img", it.goods_img)
                    .withString("status", it.status)
                    .withString("goods_title", it.goods_title)
                    .withString("blueprint_fail_reason", it.fail_reason)
                    .navigation()
            }
            //结束当前页面
            finish()

        })

    }
}
