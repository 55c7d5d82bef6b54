package com.talratra.module.goods.view.detail.widget

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.guard.startChat
import com.common.base.view.widget.dialog.BottomDialog
import com.common.yao.model.YaoKFModel
import com.drakeet.multitype.MultiTypeAdapter
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.ServiceBodyBean
import com.talratra.module.goods.view.detail.adapter.SerivceVB

/** 服务说明: the goods' services under "list"; the button opens customer service ("model"). */
class ServiceDialogFragment : BottomDialog() {
    override fun getLayoutId(): Int = R.layout.goods_layout_dialog_service

    override fun bindView(v: View) {
        super.bindView(v)
        v.findViewById<TextView>(R.id.goods_dialog_title).text = "服务说明"
        val items = mutableListOf<Any>()
        (arguments?.getSerializable("list") as? ArrayList<*>)?.let { items.addAll(it.filterNotNull()) }
        v.findViewById<RecyclerView>(R.id.goods_rv).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = MultiTypeAdapter().apply {
                register(ServiceBodyBean::class.java, SerivceVB())
                this.items = items
            }
        }
        val service = arguments?.getSerializable("model") as YaoKFModel?
        v.findViewById<View>(R.id.goods_service_ll_kf).setOnClickListener {
            requireContext().startChat(service)
            dismiss()
        }
    }
}
