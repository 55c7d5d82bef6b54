/*
 * Resets the album screen's tab labels, album white and take-photo grey, on the activity of the
 * take-photo listener it was built with. A supporting redirect replaces this body.
 */
package com.talratra.module.camera

import android.widget.TextView
import app.common.util.setTextColorRes
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ColorResetRunnable (private val listener: TakePhotoClickListener): Runnable {

    companion object {
        @JvmField
        var changeQuickRedirect:ChangeQuickRedirect?=null
    }
    override fun run() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0),this,changeQuickRedirect,false,4366,arrayOfNulls<Class<*>>(0),Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0),this,changeQuickRedirect,false,4366,arrayOfNulls<Class<*>>(0),Void.TYPE)
        } else {
            // Uses the same colours as AlbumTabClickListener.onClickBody. The views are looked up
            // on each run, so this must run on the thread that owns them.
            val tvAlbum:TextView=listener.activity.findViewById(R.id.tv_album)
            setTextColorRes(tvAlbum,R.color.color_ffffff)
            val tvTakePhoto:TextView=listener.activity.findViewById(R.id.tv_takephoto)
            setTextColorRes(tvTakePhoto,R.color.color_999999)
        }
    }
}
