/*
 * Shows a bottom dialog that lists the activity entries passed in its arguments under "list" and
 * closes from an OK button. The list is read in bindView, copied into a new list and handed to a
 * MultiTypeAdapter that draws each entry with ActViewBinder.
 */
package com.talratra.module.goods.view.detail.widget

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lib.base.util.display.displaySize
import com.common.base.view.widget.dialog.BottomDialog
import com.common.yao.http.bean.ActInfoBean
import com.drakeet.multitype.MultiTypeAdapter
import com.talratra.module.goods.R
import com.talratra.module.goods.view.detail.adapter.ActViewBinder

class ActDialogFragment(): BottomDialog() {
 

    override fun getLayoutId(): Int {
        return R.layout.goods_layout_dialog_act
    }

    /**
     * Integer math on the second value of displaySize(): 1920 gives 1920 * 5 / 6 = 1600, and 1000
     * gives 833, since the remainder is dropped.
     */
    override fun getDialogHeight(): Int {
        return displaySize()[1] * 5 / 6
    }

    override fun bindView(v: View) {
        super.bindView(v)

        // The list is set up only when arguments exist; with no arguments the RecyclerView gets no
        // adapter and shows nothing.
        arguments?.let {
            val list:ArrayList<ActInfoBean> = it.getSerializable("list") as ArrayList<ActInfoBean>
            val rv_act = v.findViewById<RecyclerView>(R.id.goods_act_rv)
            rv_act.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            val adapter = MultiTypeAdapter()
            rv_act.adapter = adapter
            // The binder is registered before items are set, so each ActInfoBean row has a binder
            // when the adapter first draws.
            adapter.register(ActInfoBean::class.java, ActViewBinder())

            // The entries are copied into a new list, so the adapter holds its own list and not
            // the one from the arguments.
            val serviceList = mutableListOf<Any>()
            serviceList.addAll(list)
            adapter.items = serviceList
            adapter.notifyDataSetChanged()
        }

        // The OK button only closes the dialog.
        v.findViewById<TextView>(R.id.goods_act_tv_ok).setOnClickListener{
            dismiss()
        }

    }
}
