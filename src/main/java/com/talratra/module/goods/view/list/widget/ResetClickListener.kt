package com.talratra.module.goods.view.list.widget

import android.app.Activity
import android.view.View

class ResetClickListener(val window: ListFilterV140Window, private val activity: Activity, private val list: MutableList<String>) : View.OnClickListener {
    override fun onClick(v: View?) {
        deselectAll()
    }


    private fun deselectAll() {
        // Only the working flags are cleared; the popup stays open and selectList is kept until
        // OK.
        window.tempList.forEach {
            it.isSelected = false
        }
        this.window.mAdapter?.notifyDataSetChanged()
    }
}
