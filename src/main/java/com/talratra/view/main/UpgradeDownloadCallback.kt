package com.talratra.view.main

import com.common.yao.view.widget.UpgradeCenterV133Dialog
import com.talratra.R
import com.talratra.model.UpgradeModel
import f.d.a.f.a

/**
 * 升级对话框的回调，开始下载新版本安装包
 */
class UpgradeDownloadCallback(val dialog: UpgradeCenterV133Dialog, val model: UpgradeModel) : UpgradeCenterV133Dialog.OnUpgradeListener {
    override fun onUpgrade() {
        a.p(dialog.context).v("yao.apk").x(model.update_info.url).E(R.mipmap.yao_logo_toolbar).d()
    }

}
