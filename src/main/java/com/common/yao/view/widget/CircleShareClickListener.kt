/*
 * Handles a tap on the WeChat Moments entry of an OwnerShareDialog. It reads the dialog's share
 * type, share model, activity and item callback, and closes the dialog after every tap.
 */
package com.common.yao.view.widget

import android.view.View
import com.common.yao.utils.ShareUtils
import com.umeng.socialize.bean.SHARE_MEDIA

class CircleShareClickListener(private val dialog: OwnerShareDialog) : View.OnClickListener {
    override fun onClick(it: View?) {
        // Type 1 shares straight to WeChat Moments; other types leave the choice to the callback
        if(dialog.shareType==1) {
            val shareModel = dialog.shareModel
            // A null share model means nothing is shared, and the tap only closes the dialog.
            shareModel?.let { model ->
                ShareUtils(
                    platform = SHARE_MEDIA.WEIXIN_CIRCLE,
                    shareModel = model
                ).share(dialog.activity!!
                )
            }
        }else{
            dialog.onItemClick.invoke(1)
        }
        dialog.dismiss()
    }
}
