/*
 * Dialog that shows one picture and closes when its close button is tapped. The picture comes from
 * the "img" string argument and is loaded in bindView through GImageView.
 */
package com.common.yao.view.widget

import android.view.View
import com.common.base.view.GImageView
import com.common.base.view.widget.dialog.CenterDialog
import com.common.yao.R

/** Tells that the goods' pictures are saved and the share words copied, to share in one go; "img" is the picture shown. */
class OneKeyShareDialog : CenterDialog() {
    override fun getLayoutId(): Int = R.layout.yao_dialog_share_image

    override fun bindView(v: View) {
        super.bindView(v)
        v.findViewById<GImageView>(R.id.iv_share_image).loadImage(arguments?.getString("img"))
        v.findViewById<View>(R.id.tv_share_close).setOnClickListener { dismiss() }
    }
}
