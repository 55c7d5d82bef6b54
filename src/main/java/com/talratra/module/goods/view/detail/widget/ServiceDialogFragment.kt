/*
 * Shows the goods' service notes from the "list" argument in a bottom sheet titled 服务说明. The
 * contact row opens a customer-service chat. Its click goes through AspectManager's aroundClick
 * with a join point from PART. onClickBody starts the chat with the "model" argument and then
 * closes the sheet.
 */
package com.talratra.module.goods.view.detail.widget

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.aspect.AspectManager
import app.goods.detail.dispatch.ServiceDialogFragmentInvoker
import app.guard.startChat
import com.common.base.view.widget.dialog.BottomDialog
import com.common.yao.model.YaoKFModel
import com.drakeet.multitype.MultiTypeAdapter
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.ServiceBodyBean
import com.talratra.module.goods.view.detail.adapter.SerivceVB
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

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
            // Only ServiceBodyBean has a binder, so the list's items are expected to be of that
            // type.
            adapter = MultiTypeAdapter().apply {
                register(ServiceBodyBean::class.java, SerivceVB())
                this.items = items
            }
        }
        v.findViewById<View>(R.id.goods_service_ll_kf).setOnClickListener(ServiceClickListener(this))
    }

    /** 联系客服: opens customer service with the goods' model, and closes the dialog. */
    class ServiceClickListener(val fragment: ServiceDialogFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            // The click goes to AspectManager's aroundClick with an invoker holding this listener,
            // the view and a join point built from PART.
            AspectManager.aspectOf().aroundClick(ServiceDialogFragmentInvoker(arrayOf<Any?>(this, v, Factory.makeJP(PART, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            /**
             * PART describes this listener's onClick(View) signature and is built once per class.
             */
            private val PART = Factory("ServiceDialogFragment.kt", ServiceClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", ServiceClickListener::class.java.name, "android.view.View", "it", "", "void"), 0)
            }

            @JvmStatic
            fun onClickBody(listener: ServiceClickListener, view: View, joinPoint: JoinPoint) {
                // A missing "model" argument passes null to startChat. A value of any other type
                // fails the cast and throws ClassCastException.
                listener.fragment.requireContext().startChat(listener.fragment.arguments?.getSerializable("model") as YaoKFModel?)
                // The sheet closes right after the chat is started.
                listener.fragment.dismiss()
            }
        }
    }
}
