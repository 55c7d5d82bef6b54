/*
 * Singleton click handler that posts the wallet card's order log entry, then opens the order list
 * filtered to all types.
 */
package com.talratra.module.user.itemviewbinder

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.log.YaoLog

object MyOrderClickListener:View.OnClickListener{
    override fun onClick(view: View?) {
        YaoLog.post(YaoLog.get(MyWalletVB._pvOfMyOrder))
        ARouter.getInstance().build("/home/myOrder").withString("type","all").navigation()
    }
}
