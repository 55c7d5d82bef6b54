/*
 * Builds the load result for one mini from the packaged local config without reading or writing
 * any bundle file. It parses the config map from configAssetPath, takes the entry for miniId and
 * requires a non-blank assetsPath. It refuses to continue when the mini already exists and
 * PickerEventEmitter.isSameVersion reports the entry's miniVersion equal to miniKey.version. It
 * then assembles a MiniKey and a BundleInfo from the entry, with absent strings defaulting to
 * empty, and pairs them with a fresh cache file path.
 */
package com.torveria.duapp.modules.rn.utils

import android.app.Application
import app.rn.types.FileUtils
import app.rn.types.LogUtils
import app.rn.types.PickerEventEmitter
import com.torveria.duapp.modules.rn.mini.MiniBuzBundleTool
import com.torveria.duapp.modules.rn.models.MiniKey
import com.torveria.duapp.modules.rn.models.MiniPackageInfo
import com.torveria.duapp.modules.rn.net.NetHelper
import java.io.File

class LocalPackageLoader(
    private val context: Application,
    private val configAssetPath: String,
    private val miniId: String,
    private val miniExists: Boolean,
    private val miniKey: MiniKey
) : Function0<MiniUpdateTask.LoadResult> {
    override fun invoke(): MiniUpdateTask.LoadResult {
        val localConfig = FileUtils.readAssetText(context, configAssetPath)
        val configMap = NetHelper.fromJson<Map<String, MiniPackageInfo>>(
            localConfig ?: "",
            NetHelper.createType(
                MutableMap::class.java,
                String::class.java,
                MiniPackageInfo::class.java
            )
        )
            ?: error("localPackageConfigAssetPath can not found mini info $miniId")
        // A missing entry for miniId throws IllegalStateException, and the message includes the
        // whole parsed map.
        val cachePkgConfig = configMap[miniId]
            ?: error("localPackageConfigAssetPath can not found target mini info $miniId, $configMap")
        val assetPath = cachePkgConfig.assetsPath
        // Null, empty and whitespace-only paths all fail here, before the version comparison.
        if (assetPath.isNullOrBlank()) {
            error("localPackageConfigAssetPath assetsPath not found $miniId, $cachePkgConfig")
        }
        //判断比对版本好，
        check(!miniExists || !PickerEventEmitter.isSameVersion(cachePkgConfig.miniVersion ?: "", miniKey.version)) {
            "tryLoadLocalPackage cache version is high than local"
        }
        // Only a path is computed; the millisecond suffix separates calls, and nothing is created
        // on disk.
        val downloadFile = File(context.cacheDir, "${miniId}_pkg_${System.currentTimeMillis()}")
        val buzBundle = MiniBuzBundleTool.isBuzBundle(cachePkgConfig.bundleType)
        // Same selection rule as the checker: buzSecret for buz bundles, secret otherwise, and it
        // may be null.
        val secret = if (buzBundle) cachePkgConfig.buzSecret else cachePkgConfig.secret
        val key = MiniKey(
            miniId,
            cachePkgConfig.version ?: "",
            cachePkgConfig.miniVersion ?: "",
            cachePkgConfig.cv ?: "",
            buzBundle
        )
        // assetsPath is passed twice, once defaulted to an empty string and once as the nullable
        // config value.
        val miniBundleInfo = MiniUpdateTask.BundleInfo(miniId, key.key,
            cachePkgConfig.miniVersion ?: "",
            cachePkgConfig.bundleType, buzBundle, cachePkgConfig.cv ?: "",
            cachePkgConfig.assetsPath ?: "", secret, cachePkgConfig.assetsPath
        )
        LogUtils.i("MiniUpdateTask", "tryLoadLocalPackage miniBundleInfo:$miniBundleInfo")
        return MiniUpdateTask.LoadResult(miniBundleInfo, key, downloadFile.absolutePath)
    }
}
