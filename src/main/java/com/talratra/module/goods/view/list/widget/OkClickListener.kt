package com.talratra.module.goods.view.list.widget

import android.app.Activity
import android.view.View

class OkClickListener(val window: ListFilterV140Window, private val activity: Activity, private val list: MutableList<String>) : View.OnClickListener {
    override fun onClick(v: View?) {
        confirmSelection()
    }


    private fun confirmSelection() {
        // Refilled in place so holders of this same list reference see the new picks, in tempList
        // order.
        list.clear()
        window.tempList.forEach { model ->
            if (model.isSelected)
                list.add(model.k)
        }
        // With nothing ticked, the listener gets an empty list.
        this.window.okListener(list)
        this.window.popWindow.dismiss()
    }
}
