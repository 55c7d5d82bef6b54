package app.common.util

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.view.View
import com.common.base.util.ClipboardHelper

/**
 * 获取控件的实际高度
 *
 * @receiver 需要测量的控件
 * @return 控件的实际高度（像素为单位）
 */
fun View.actualHeight(): Int {
    // 创建测量规格
    val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

    // 调用measure方法进行测量
    measure(widthMeasureSpec, heightMeasureSpec)

    // 获取测量后的高度
    return measuredHeight
}

/**
 * 获取控件的实际宽度
 *
 * @receiver 需要测量的控件
 * @return 控件的实际宽度（像素为单位）
 */
fun View.actualWidth(): Int {
    // 创建测量规格
    val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

    // 调用measure方法进行测量
    measure(widthMeasureSpec, heightMeasureSpec)

    // 获取测量后的宽度
    return measuredWidth
}

/**
 * 将 dp 值转换为 px 值。
 *
 * @receiver 传入的 dp 值。
 * @return 转换后的 px 值。
 */
fun Float.dpToPx(): Int {
    // 获取系统的显示度量信息。
    val displayMetrics = Resources.getSystem().displayMetrics
    // 返回转换后的 px 值。
    return (this * displayMetrics.density).toInt()
}

/**
 * 将 dp 值转换为 px 值。
 *
 * @receiver 传入的 dp 值。
 * @return 转换后的 px 值。
 */
fun Int.dpToPxInt(): Int {
    // 获取系统的显示度量信息。
    val displayMetrics = Resources.getSystem().displayMetrics
    // 返回转换后的 px 值。
    return (this * displayMetrics.density).toInt()
}

/**
 * 把px转换成dp, dp = px / density
 */
fun Float.pxToDp(): Int {

    var densityDpi = Resources.getSystem().displayMetrics.density
    return (this / densityDpi).toInt()
}

/**
 * 把px转换成dp, dp = px / density
 */
fun Int.pxToDpInt(): Int {

    var densityDpi = Resources.getSystem().displayMetrics.density
    return (this / densityDpi).toInt()

}

/**
 * 检查给定的列表是否不为空且不为null。
 *
 * @receiver 想要进行检查的列表。
 * @return 如果列表不为空且不为null则返回true，否则返回false。
 */
fun <T> List<T>?.isNotNullAndEmpty(): Boolean {
    // 检查列表是否不为空且不为null
    return !(this == null || this.isEmpty())
}

/**
 * 判断一个Apk（即App）是否已经安装在本机。
 *
 * @receiver 包名
 * @return 一个Boolean值，为true时表示apk已安装，为false时apk未安装
 */
fun String.isPkgInstalled(): Boolean {
    var packageInfo: PackageInfo?
    // 初始化packageInfo为空
    packageInfo = null;

    try {
        // 获取包管理器实例
        val appContextProvider = ClipboardHelper.AppContextProvider
        val packageManager = appContextProvider.getAppContext().packageManager
        // 获取指定包的包信息
        packageInfo = packageManager.getPackageInfo(this, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }

    // 返回packageInfo是否不为空的结果
    return packageInfo != null
}
