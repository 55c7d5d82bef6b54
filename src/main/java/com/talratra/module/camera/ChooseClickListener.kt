/*
 * Handles a tap on an album cell's choose marker by toggling the cell's selection in the binder's
 * shared selectedList, which is capped at maxCount. Selecting adds a copy of the item's uri with
 * the next number, then shows that number and a dark overlay. Deselecting clears both and removes
 * the uri. After either change it sets isFull, rebinds the whole adapter and reports the new count
 * through onChooseClick.
 */
package com.talratra.module.camera

import com.talratra.module.user.model.AlbumModel
import android.view.View
import app.aspect.NoThrottle
import com.common.base.util.ToastUtils

class ChooseClickListener(
    private val holder: BlueprintAlbumViewBinder.ViewHolder,
    private val binder: BlueprintAlbumViewBinder,
    private val model: AlbumModel
) : View.OnClickListener {

    override fun onClick(v: View) {
        this.toggleSelection(v)
    }

    @NoThrottle
    fun toggleSelection(v: View) {
        //未选满或当前项已被选中时才能切换选中状态
        if (binder.selectedList.size < binder.maxCount || binder.isChosen(model)) {
            holder.tvChoose.isSelected = !holder.tvChoose.isSelected
            if (holder.tvChoose.isSelected) {
                holder.viewMantleBlack.visibility = View.VISIBLE
                model.is_selected = true
                // apply runs before add, so with 2 already chosen the copy gets number 3, and
                // model.choose_num below reads the new size, also 3.
                binder.selectedList.add(AlbumModel().apply {
                    choose_num = binder.selectedList.size + 1
                    uriString = model.uriString
                })
                model.choose_num = binder.selectedList.size
                holder.tvChoose.text = model.choose_num.toString()
            } else {
                holder.viewMantleBlack.visibility = View.GONE
                model.is_selected = false
                // onNumCancel sees the model before its uri is removed and its number reset.
                binder.onNumCancel.invoke(model)
                binder.removeChosen(model.uriString)
                model.choose_num = 0
                holder.tvChoose.text = ""
            }
            binder.isFull = binder.selectedList.size == binder.maxCount
            // A full rebind lets every visible cell redraw against the new count and isFull.
            binder.adapter.notifyDataSetChanged()
            binder.onChooseClick.invoke(binder.selectedList.size)
        } else {
            ToastUtils.show("只能选取${binder.maxCount} 张")
        }
    }
}
