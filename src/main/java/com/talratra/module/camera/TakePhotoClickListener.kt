/*
 * Handles the take-photo tab: it highlights that tab over the album tab. On API 23 and above it
 * asks for the camera permission; below that it opens the camera directly and restores the tab
 * colors one second later.
 */
package com.talratra.module.camera

import android.Manifest
import android.os.Build
import android.os.Handler
import android.view.View
import android.widget.TextView
import app.common.util.setTextColorRes

class TakePhotoClickListener(val activity: BlueprintAlbumActivity) : View.OnClickListener {

        override fun onClick(it: View?) {
            /*拍照按钮*/
            val tv_album = activity.findViewById<TextView>(R.id.tv_album)
            tv_album.setTextColorRes(R.color.color_999999)
            val tv_takephoto = activity.findViewById<TextView>(R.id.tv_takephoto)
            tv_takephoto.setTextColorRes(R.color.color_ffffff)
            /*拍照需要判断版本 6.0以上需要动态申请权限，否则直接去拍照*/
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The permission result comes back to the activity under request code 1, and the
                // tab colors stay as set above.
                activity.requestPermissions(arrayOf(Manifest.permission.CAMERA), 1)
            } else {
                //去拍照
                activity.goToCamera()
                Handler().postDelayed({
                    tv_album.setTextColorRes(R.color.color_ffffff)
                    tv_takephoto.setTextColorRes(R.color.color_999999)
                }, 1000)
            }
        }

}
