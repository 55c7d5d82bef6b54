/*
 * Verifies every mini package shipped in the app's assets against a JSON config map read from
 * configAssetPath. For each entry it requires assetsPath, version and the secret for its bundle
 * type, copies the asset zip into the cache directory and unzips it. It then hashes index.jsbundle
 * with MD5 and compares CipherUtil.encrypt of that hash to the configured secret. The first
 * failing entry throws and stops the loop; otherwise its temporary files are removed and the
 * parsed map is returned unchanged.
 */
package com.torveria.duapp.modules.rn.utils

import android.app.Application
import app.rn.types.CipherUtil
import app.rn.types.FileUtils
import app.rn.types.LogUtils
import app.rn.types.Md5Utils
import com.torveria.duapp.modules.rn.mini.MiniBuzBundleTool
import com.torveria.duapp.modules.rn.models.MiniPackageInfo
import com.torveria.duapp.modules.rn.net.NetHelper
import java.io.File

class LocalBundleChecker(private val context: Application, private val configAssetPath: String) :
    Function0<Map<String, MiniPackageInfo>> {

    override fun invoke(): Map<String, MiniPackageInfo> {
        val localConfig = FileUtils.readAssetText(context, configAssetPath)
        // A missing asset text is parsed as an empty string; if parsing yields null, invoke throws
        // IllegalStateException.
        val configMap = NetHelper.fromJson<Map<String, MiniPackageInfo>>(
            localConfig ?: "",
            NetHelper.createType(MutableMap::class.java, String::class.java, MiniPackageInfo::class.java)
        ) ?: error("localPackageConfigAssetPath parse error")
        // 依次获取络本地的Asset 内容
        configMap.forEach { (miniId, packageInfo) ->
            LogUtils.i("MiniUpdateTask", "testLocalBundle packageInfo $miniId => $packageInfo")
            if (packageInfo.assetsPath == null) {
                error("$miniId assetsPath require not null")
            }
            if (packageInfo.version == null) {
                error("$miniId version require not null")
            }
            // Buz bundles are checked against buzSecret, all other bundle types against secret.
            val secret = if (MiniBuzBundleTool.isBuzBundle(packageInfo.bundleType)) {
                packageInfo.buzSecret
            } else {
                packageInfo.secret
            }
            if (secret == null) {
                error("$miniId secret require not null")
            }
            // 将其写入到目标地址
            val timeStamp = System.nanoTime()
            val assetFile = File(context.cacheDir, "${miniId}_pkg_${timeStamp}")
            val cacheDir = File(context.cacheDir, "${miniId}_pkg_dir_${timeStamp}")
            LogUtils.i(
                "MiniUpdateTask",
                "testLocalBundle $miniId  copyFile ${packageInfo.assetsPath} => ${assetFile.absolutePath}"
            )
            FileUtils.copyAssetToFile(context, packageInfo.assetsPath, assetFile)

            LogUtils.i(
                "MiniUpdateTask",
                "testLocalBundle $miniId  unZip ${assetFile.absolutePath} => ${cacheDir.absolutePath}"
            )
            FileUtils.unzip(assetFile.absolutePath, cacheDir.absolutePath)
            //检查一下他的md5 值是否跟secret 相同

            val jsBundle = File(cacheDir, "index.jsbundle")
            // Throws IllegalArgumentException when the unzipped content has no index.jsbundle at
            // its top level.
            if (!FileUtils.isExistingFile(jsBundle.absolutePath)) {
                require(false) { "$miniId index.jsBundle not found in asset File ${jsBundle.absolutePath}" }
            }
            val md5 = Md5Utils.fileMd5(jsBundle.absolutePath)
            val targetSecret = CipherUtil.encrypt(md5)
            // Both sides are encrypted strings, so the comparison never sees the raw MD5 directly.
            if (secret != targetSecret) {
                require(false) { "$miniId check md5 is not right, target secret: $secret, now is: $targetSecret, md5: $md5" }
            }
            LogUtils.i("MiniUpdateTask", "testLocalBundle miniId: $miniId check Success!!")
            //删除文件
            FileUtils.deleteRecursively(assetFile)
            FileUtils.deleteRecursively(cacheDir)
        }
        return configMap
    }
}
