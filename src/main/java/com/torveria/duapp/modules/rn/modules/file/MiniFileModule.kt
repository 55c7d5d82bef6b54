/*
 * Gives JS the mini program's document and temporary folders as constants of DUMiniFile, read when
 * React Native asks the module for its constants.
 */
package com.torveria.duapp.modules.rn.modules.file

import app.mini.rn.core.common.types.getCacheDirPath
import com.facebook.react.bridge.ReactApplicationContext
import com.torveria.duapp.modules.rn.modules.MiniBaseModule
import com.torveria.duapp.modules.rn.utils.getDocumentDir

/** The mini program's folders, as constants of the JS module DUMiniFile. */
class MiniFileModule(reactContext: ReactApplicationContext) : MiniBaseModule(reactContext) {
    override fun getName(): String = "DUMiniFile"

    override fun getConstants(): MutableMap<String, Any> = mutableMapOf(
        "documentDir" to getDocumentDir(reactApplicationContext),
        "tempDir" to getCacheDirPath(reactApplicationContext)
    )
}
