/*
 * Supplies a camera binder whose click opens the camera directly below API 23, and from API 23 up
 * only requests the CAMERA permission with request code 1.
 */
package com.talratra.module.user.view.album

import android.Manifest
import android.os.Build
import com.talratra.module.user.itemviewbinder.CameraBinder

class CameraBinderProvider(private val activity: AlbumActivity) : () -> CameraBinder {

    override fun invoke(): CameraBinder = CameraBinder(activity).apply {
        setOnCameraClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.requestPermissions(arrayOf(Manifest.permission.CAMERA), 1)
            } else {
                activity.openCamera()
            }
        }
    }
}
