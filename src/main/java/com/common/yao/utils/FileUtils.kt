package com.common.yao.utils

import app.guard.StoragePaths
import java.io.File

/** The folders the camera writes to. */
object FileUtils {
    /** Where taken photos are saved (the app's camera folder); null when it can't be made. */
    fun getPhotoDir(): File? = StoragePaths.getCameraDir().takeIf { it.isDirectory }

    /** Where cropped photos are saved, beside the taken ones. */
    fun getCropDir(): File = File(StoragePaths.getCameraPath(), "crop").apply { mkdirs() }
}
