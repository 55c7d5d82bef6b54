/*
 * Shows a bottom dialog that lists the services_must_know entries of a GoodsDetailsBean passed in
 * its arguments under "model", and offers a button that opens a chat. bindView reads the bean,
 * registers SerivceVB for ServiceBodyBean rows, fills the adapter, and wires the button. A tap
 * runs the host's onKeFuClick callback, then calls startChat with the bean's customer_service,
 * then dismisses. This order lets the host react before the chat starts and the dialog closes.
 */
package com.talratra.module.goods.view.detail.widget

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lib.base.util.display.displaySize
import app.guard.startChat
import app.common.util.isNotNullAndEmpty
import com.common.base.view.widget.dialog.BottomDialog
import com.drakeet.multitype.MultiTypeAdapter
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.GoodsDetailsBean
import com.talratra.module.goods.bean.ServiceBodyBean
import com.talratra.module.goods.view.detail.adapter.SerivceVB

class GuaranteeDialogFragment(): BottomDialog() {
    private lateinit var rv: RecyclerView
    private var goodDetail: GoodsDetailsBean? = null
    /**
     * Set by the host before showing. It defaults to a no-op, so an unset callback does nothing.
     */
    var onKeFuClick: () -> Unit={}


    override fun getLayoutId(): Int {
        return R.layout.goods_layout_dialog_service
    }

    override fun getDialogHeight(): Int {
        return displaySize()[1] * 5 / 6
    }

    private lateinit var items: MutableList<Any>
    private lateinit var adapter: MultiTypeAdapter



    override fun bindView(v: View) {
        super.bindView(v)

        rv = v.findViewById<RecyclerView>(R.id.goods_rv)
        arguments?.let {
            // The cast is to a nullable type, so if the key is absent goodDetail stays null.
            goodDetail = it.getSerializable("model") as GoodsDetailsBean?
        }

        adapter = MultiTypeAdapter()
        adapter.register(ServiceBodyBean::class.java, SerivceVB())
        rv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rv.adapter = adapter

        items = mutableListOf()

        // Entries are added only when this check passes, and the !! relies on it. Otherwise items
        // stays empty and no rows show.
        if (goodDetail?.services_must_know.isNotNullAndEmpty()) {
            items.addAll(goodDetail?.services_must_know!!)
        }

        adapter.items = items


        v.findViewById<LinearLayout>(R.id.goods_service_ll_kf).setOnClickListener {
            onKeFuClick()
            // context!! means the tap must happen while the dialog is attached. customer_service
            // may be null when goodDetail is null.
            context!!.startChat(goodDetail?.customer_service)
            dismiss()
        }

    }
}
