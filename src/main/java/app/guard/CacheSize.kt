/*
 * Reports the size of the app's image disk cache folder as text. getDirectorySize sums file
 * lengths recursively, and formatSize turns the byte total into megabytes. Any exception gives a
 * fixed error text instead.
 */
package app.guard

import app.core.AppUtils
import java.io.File
import java.math.BigDecimal

fun getImageCacheSize(): String {
    return try {
        var cacheSize = ""
        val cacheFileDir =
            (AppUtils.getAppContext().cacheDir.path + "/image_manager_disk_cache")
        val cacheFile = File(cacheFileDir)
        val size = getDirectorySize(cacheFile)
        cacheSize = formatSize(size.toDouble())
        cacheSize
    } catch (e: Exception) {
        e.printStackTrace()
        "获取失败"
    }
}


@Throws(Exception::class)
private fun getDirectorySize(dir: File): Long {
    var size: Long = 0
    try {
        // A missing folder makes listFiles return null, so the loop throws; the catch then returns
        // the sum so far, which here is 0.
        for (file in dir.listFiles()) {
            size += if (file.isDirectory) {
                getDirectorySize(file)
            } else {
                file.length()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return size
}

private fun formatSize(size: Double): String {
    //一般文件存储都是基于1024
    val kb = size / 1024
    if (kb < 1) {
        return "0MB"
    }
    val mb = kb / 1024
    // Sizes under 1 MB are reported as 0MB; for example, 1048576 bytes gives 1.00MB.
    if (mb < 1) {
        BigDecimal(kb.toString())
        return "0MB"
    } else {
        val result = BigDecimal(mb.toString())
        return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB"
    }
}
