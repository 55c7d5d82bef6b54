/*
 * Bottom share panel whose options are wired in bindView. The WeChat option is handled inline and
 * the others through their own listener classes. Every field is read in bindView, so all of them
 * must be set before the dialog is shown.
 */
package com.common.yao.view.widget

import android.view.View
import com.common.base.view.widget.dialog.BottomDialog
import com.common.yao.R
import com.common.yao.model.YaoShareModel
import com.common.yao.utils.ShareUtils
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * The share panel: WeChat (0), Moments (1), save (2, when [showSave]) and copy link (3, when
 * [showCopy]). With [shareType] 1 the two WeChat options share [shareModel] at once; otherwise
 * every option goes to [onItemClick] with its index.
 */
class OwnerShareDialog : BottomDialog() {
    var shareType = 0
    var shareModel: YaoShareModel? = null
    var showSave = true
    var showCopy = true
    var onItemClick: (Int) -> Unit = {}

    override fun getLayoutId(): Int = R.layout.dialog_owner_share

    override fun bindView(v: View) {
        super.bindView(v)
        v.findViewById<View>(R.id.tv_share_wechat).setOnClickListener {
            val model = shareModel
            // With shareType 1 and no shareModel, nothing is shared, but the panel still closes
            // below.
            if (shareType == 1) {
                if (model != null) ShareUtils(platform = SHARE_MEDIA.WEIXIN, shareModel = model).share(requireActivity())
            } else {
                onItemClick(0)
            }
            // Runs after either branch, so a WeChat tap always closes the panel.
            dismiss()
        }
        v.findViewById<View>(R.id.tv_share_circle).setOnClickListener(CircleShareClickListener(this))
        v.findViewById<View>(R.id.tv_share_save).run {
            // A gone view receives no taps, so a hidden option keeps its listener but cannot be
            // triggered.
            visibility = if (showSave) View.VISIBLE else View.GONE
            setOnClickListener(SecondOptionClickListener(this@OwnerShareDialog))
        }
        v.findViewById<View>(R.id.tv_share_copy).run {
            visibility = if (showCopy) View.VISIBLE else View.GONE
            setOnClickListener(CopyLinkClickListener(this@OwnerShareDialog))
        }
        v.findViewById<View>(R.id.tv_cancel).setOnClickListener(DismissClickListener(this))
    }
}
