/*
 * Supplies a CameraBinder whose tap opens the camera directly below API 23, where permissions come
 * at install, and otherwise requests CAMERA with request code 1.
 */
package com.talratra.module.camera

import android.os.Build

class CameraBinderProvider(private val activity: AlbumActivity): () -> CameraBinder {

    override fun invoke(): CameraBinder {
        val binder = CameraBinder(activity).also { binder ->
            binder.setCameraClickListener {
                if (Build.VERSION.SDK_INT >= 23) {
                    activity.requestPermissions(arrayOf("android.permission.CAMERA"), 1)
                } else {
                    AlbumActivity.callOpenCamera(activity)
                }
            }
        }

        return binder
    }
}
