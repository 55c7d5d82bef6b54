package com.talratra.module.camera

import android.view.View
import androidx.appcompat.widget.Toolbar

class PopClickListener(private val activity: AlbumActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Every click passes the toolbar view to the pop window.
        AlbumActivity.peekPopWindow(activity).setToolbar(activity.`_$_findCachedViewById`(R.id.toolbar) as Toolbar)
    }
}
