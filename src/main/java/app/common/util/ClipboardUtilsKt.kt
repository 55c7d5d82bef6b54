/*
 * Copies a string to the system clipboard as plain text labelled "copy", reaching ClipboardManager
 * through the app context from ClipboardHelper.AppContextProvider, and optionally confirms with a
 * toast; setColor resolves a color resource against the TextView's own context through
 * ContextCompat.
 */
package app.common.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.common.base.util.ClipboardHelper
import com.common.base.util.ToastUtils

/**
 * 复制文本到剪贴板
 *
 * @receiver 要复制的文本
 * @param display 是否显示toast提示，默认为true
 * @return 无返回值
 */
fun String.copyToClipboard(display: Boolean = true) {
    // 获取剪贴板管理器
    val cm = ClipboardHelper.AppContextProvider.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE)
    // 创建剪贴板数据
    val mClipData = ClipData.newPlainText("copy", this)
    // 将剪贴板数据设置到剪贴板管理器中
    (cm as? ClipboardManager)?.setPrimaryClip(mClipData)

    // 如果需要显示toast提示
    if (display) {
        // Shown whenever display is true, whether or not the safe cast above found a
        // ClipboardManager.
        ToastUtils.ToastHelper.showToast("已复制到粘贴板")
    }
}

/**
 * 设置TextView的文本颜色
 *
 * @param resId 颜色资源ID
 */
fun TextView.setColor(@ColorRes resId: Int) {
    // 设置文本颜色
    setTextColor(ContextCompat.getColor(context, resId))
}
