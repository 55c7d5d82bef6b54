/*
 * A center dialog that shows [title] with two buttons: cancel only closes, while confirm calls the
 * listener first and then closes. [title] and the listener are read when the view is bound, so set
 * both before the dialog is shown.
 */
package com.common.yao.view.widget

import android.view.View
import android.widget.TextView
import com.common.base.view.widget.dialog.CenterDialog
import com.common.yao.R

/** Offers a new version: upgrading hands over to [onUpgradeListener] (which downloads it) and closes. */
class UpgradeCenterV133Dialog : CenterDialog() {
    interface OnUpgradeListener {
        fun onUpgrade()
    }

    var title: String? = null
    var onUpgradeListener: OnUpgradeListener? = null

    override fun getLayoutId(): Int = R.layout.dialog_upgrade_center

    override fun bindView(v: View) {
        super.bindView(v)
        v.findViewById<TextView>(R.id.tv_title).text = title
        v.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        v.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            onUpgradeListener?.onUpgrade()
            dismiss()
        }
    }
}
