package com.talratra.module.goods.view.detail.widget

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.base.view.widget.dialog.BottomDialog
import com.drakeet.multitype.MultiTypeAdapter
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.ServiceBodyBean
import com.talratra.module.goods.view.detail.adapter.SerivceVB

/** 购买须知: the must-know notes under "list" (ArrayList<ServiceBodyBean>). */
class PurchaseNotesDialogFragment : BottomDialog() {
    override fun getLayoutId(): Int = R.layout.goods_layout_dialog_act

    override fun bindView(v: View) {
        super.bindView(v)
        v.findViewById<TextView>(R.id.goods_dialog_title).text = "购买须知"
        val items = mutableListOf<Any>()
        (arguments?.getSerializable("list") as? ArrayList<*>)?.let { items.addAll(it.filterNotNull()) }
        v.findViewById<RecyclerView>(R.id.goods_act_rv).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = MultiTypeAdapter().apply {
                register(ServiceBodyBean::class.java, SerivceVB())
                this.items = items
            }
        }
        v.findViewById<TextView>(R.id.goods_act_tv_ok).setOnClickListener { dismiss() }
    }
}
