package com.common.yao.view.test

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

object CropAlbumClickListener: View.OnClickListener {

    private fun navigateToCropAlbum() {
        // Opens the album route in crop mode; greenChannel skips ARouter interceptors for this
        // jump.
        ARouter.getInstance().build("/camera/album")
            .withBoolean("crop", true)
            .greenChannel()
            .navigation()
    }

    override fun onClick(v: View?) {
        navigateToCropAlbum()
    }
}
