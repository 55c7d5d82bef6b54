/*
 * Starts the new-version APK download when the upgrade dialog's listener fires, using the dialog's
 * context and the URL from the model's update_info.
 */
package com.talratra.view.main

import com.common.yao.view.widget.UpgradeCenterV133Dialog
import com.talratra.R
import com.talratra.model.UpgradeModel
import com.azhon.appupdate.manager.DownloadManager

/**
 * 升级对话框的回调，开始下载新版本安装包
 */
class UpgradeDownloadCallback(val dialog: UpgradeCenterV133Dialog, val model: UpgradeModel) : UpgradeCenterV133Dialog.OnUpgradeListener {
    override fun onUpgrade() {
        // The file name is fixed as yao.apk, so every download uses that same name, with the
        // toolbar logo as the small icon.
        DownloadManager.getInstance(dialog.context).setApkName("yao.apk").setApkUrl(model.update_info.url).setSmallIcon(R.mipmap.yao_logo_toolbar).download()
    }

}
