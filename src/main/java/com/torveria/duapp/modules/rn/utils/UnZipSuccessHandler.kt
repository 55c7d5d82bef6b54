/*
 * After unzipping, records the bundle's key, mini version, assets path and secret on a
 * MiniEnvironment created for the mini, then installs the package through MiniUpdateTask.
 */
package com.torveria.duapp.modules.rn.utils

import com.torveria.duapp.modules.rn.mini.MiniEnvironment
import com.torveria.duapp.modules.rn.mini.MiniReactNativeHost
import com.torveria.duapp.modules.rn.models.MiniKey

/**
 * 安装小程序
 */
class UnZipSuccessHandler(private val info: MiniUpdateTask.BundleInfo) : Function1<MiniKey, Unit> {

    override fun invoke(key: MiniKey) {
        with(MiniEnvironment.create(key.miniId)) {
            setKey(key.key)
            setMiniVersion(info.miniVersion)
            setAssetsPath(info.assetsPath)
            setSecret(info.secret)
        }
        MiniUpdateTask.installPackage(key)
        // If the React Native host still reports no bundle for this mini after installing, the
        // cache for this key is cleared.
        if(!MiniReactNativeHost.hasBundle(key.miniId)){
            MiniFileUtils.clearCache(key)
        }
    }
}
