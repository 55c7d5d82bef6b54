/*
 * Shows the activity's folder popup, anchored to its toolbar, whenever the bound view is clicked.
 */
package com.talratra.module.user.view.album

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.talratra.module.user.R

/**
 * <pre>
 *     desc  : 文件夹弹出
 * </pre>
 */
class PopClickListener(val activity: AlbumActivity): View.OnClickListener{

    override fun onClick(v: View) {
        activity.popWindow.show(activity.findViewById<Toolbar>(R.id.toolbar))
    }

}
