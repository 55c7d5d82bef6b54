/*
 * Runs the nickname editing screen. It is opened through the route with the current name, which
 * fills the field. A tapped "done" action checks the trimmed input and sends it through
 * AccountViewModel as a key/value update. When modifyUserInfo emits, the screen stores and
 * broadcasts the new name, then closes. A TextWatcher shows the clear icon only while there is
 * text, and ClearTextClickListener empties the field.
 */
package com.talratra.module.user.view.account

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.utils.SPUtils
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.user.R
import com.talratra.module.user.view.account.viewmodel.AccountViewModel
import com.common.base.util.ToastUtils
import kotlinx.android.synthetic.main.user_activity_reset_name.*

import java.util.TreeMap

@Route(path = "/user/resetName", name = "设置昵称")
class ResetNameActivity : YaoActivity<AccountViewModel>() {
    /**
     * Filled from the route extra "name"; null if the caller passes none.
     */
    @Autowired(name = "name")
    @JvmField
    var currentName: String? = null

    // Request parameters for the nickname update
    val updateParams: TreeMap<String, String> = TreeMap()

    override fun getLayoutId(): Int = R.layout.user_activity_reset_name

    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(AccountViewModel::class.java)
    }

    override fun initView() {
        getViewModel().init()
        et_name.setText(currentName)
        tv_desc.text = "2-8个字符，可由中英文、数字、\"_\"、\"－\"组成"
        setRightText("完成")
        // The empty check looks at the raw text but the length checks use trimmed text, so "   "
        // passes the first check, trims to "", and gets the too-short toast.
        setRightClickListener {
            if (!TextUtils.isEmpty(et_name.text)) {
                val name = et_name.text.trim().toString()
                // An unchanged name closes the screen without sending a request.
                if (currentName == name) {
                    finish()
                } else if (name.length < 2) {
                    ToastUtils.show("最少输入2个字符哦")
                } else if (name.length > 8) {
                    ToastUtils.show("最多输入8个字符哦")
                } else {
                    updateParams["key"] = "nickname"
                    updateParams["value"] = name
                    getViewModel().updateUserInfo(updateParams)
                }
            } else {
                ToastUtils.show("最少输入2个字符哦")
            }
        }
        et_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Any non-empty text returns early with the icon visible; empty or null text falls
                // through to hide it.
                if (!TextUtils.isEmpty(editable)) {
                    val isClear = editable!!.length == 0
                    if (!isClear) {
                        iv_clear.visibility = View.VISIBLE
                        return
                    }

                }
                iv_clear.visibility = View.GONE
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

        })
        iv_clear.setOnClickListener(ClearTextClickListener(this))
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The stored and posted nickname is read again from et_name when the result arrives, not
        // taken from updateParams.
        getViewModel().modifyUserInfo.observe(this, Observer<Any> {
            SPUtils.putString("user_nickname", et_name.text.trim().toString())
            LiveEventBus.get("reset_name", String::class.java).post(et_name.text.trim().toString())
            finish()
        })
    }

}
