package com.common.yao.view.test

import android.content.Intent
import android.view.View

class RecyclerTestClickListener(private val activity: AlbumTestActivity): View.OnClickListener {

    private fun openRecyclerTest() {
        // The held activity serves as the context to start from.
        activity.startActivity(Intent(activity, RecyclerTestActivity::class.java))
    }

    override fun onClick(v: View?) {
        openRecyclerTest()
    }
}
