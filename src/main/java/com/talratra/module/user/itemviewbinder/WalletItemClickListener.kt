/*
 * Click handler bound to one wallet entry; a tap opens that entry's href through LinkRouter.
 */
package com.talratra.module.user.itemviewbinder

import android.view.View
import app.guard.LinkRouter
import com.talratra.module.user.model.MineWalletItemModel

class WalletItemClickListener(val item:MineWalletItemModel):View.OnClickListener{
    override fun onClick(view: View?) {
        LinkRouter.openLink(item.href)
    }
}
