/*
 * Forwards a cell click to the binder's onAlbumItemClick with the holder's adapter position.
 */
package com.talratra.module.camera

import com.talratra.module.user.model.AlbumModel
import android.view.View

class PositionClickListener(
    private val holder: BlueprintAlbumViewBinder.ViewHolder,
    private val binder: BlueprintAlbumViewBinder,
    private val model: AlbumModel
) : View.OnClickListener {

    override fun onClick(view: View) {
        binder.onAlbumItemClick.invoke(holder.adapterPosition)

    }


}
