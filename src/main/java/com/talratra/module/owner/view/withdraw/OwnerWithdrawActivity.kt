package com.talratra.module.owner.view.withdraw

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.owner.model.WithdrawModel

/**
 * Does nothing while the activity has no withdraw model loaded, so a tap before the data arrives
 * is ignored.
 */
class BindAccountClickListener(
    private val activity: OwnerWithdrawActivity
) : View.OnClickListener {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onClick(view: View?) {

        // When a patch is active for this method, the patched onClick runs instead and nothing
        // below executes.
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 7501, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Opens the account binding page in update mode, pre-filled with the current payout account
        activity.withdrawModel?.let { model: WithdrawModel ->
            ARouter.getInstance().build("/owner/bindAccount")
                .withString("name", model.pay_account.real_name)
                .withString("number", model.pay_account.account)
                .withBoolean("isUpdate", true)
                .navigation()
        }
    }
}
