package com.common.yao.view.test

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

object MultiChooseAlbumClickListener: View.OnClickListener {
    private fun navigateToMultiAlbum() {
        // Same album route, but passes choose_num 3 instead of the crop flag.
        ARouter.getInstance().build("/camera/album")
            .withInt("choose_num", 3)
            .greenChannel()
            .navigation()
    }

    override fun onClick(v: View?) {
        navigateToMultiAlbum()
    }
}
