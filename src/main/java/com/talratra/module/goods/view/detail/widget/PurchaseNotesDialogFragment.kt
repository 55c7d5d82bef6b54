/*
 * Shows the purchase notes passed in the "list" argument as a list in a bottom sheet titled 购买须知.
 * Only ServiceBodyBean items have a registered binder. The 确定 button's click goes through
 * AspectManager's aroundClick with a join point from PART, and onClickBody closes the dialog.
 */
package com.talratra.module.goods.view.detail.widget

import android.view.View
import android.widget.TextView
import app.aspect.AspectManager
import app.goods.detail.dispatch.PurchaseNotesDialogFragmentInvoker
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.base.view.widget.dialog.BottomDialog
import com.drakeet.multitype.MultiTypeAdapter
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.ServiceBodyBean
import com.talratra.module.goods.view.detail.adapter.SerivceVB
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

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
            // The adapter has a binder for ServiceBodyBean only, so the items are expected to be
            // of that type.
            adapter = MultiTypeAdapter().apply {
                register(ServiceBodyBean::class.java, SerivceVB())
                this.items = items
            }
        }
        v.findViewById<TextView>(R.id.goods_act_tv_ok).setOnClickListener(PurchaseNotesClickListener(this))
    }

    /** 确定: closes the dialog. */
    class PurchaseNotesClickListener(val fragment: PurchaseNotesDialogFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            // The click goes to AspectManager's aroundClick with an invoker holding this listener,
            // the view and a join point built from PART.
            AspectManager.aspectOf().aroundClick(PurchaseNotesDialogFragmentInvoker(arrayOf<Any?>(this, v, Factory.makeJP(PART, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            /**
             * PART describes this listener's onClick(View) signature and is built once per class.
             */
            private val PART = Factory("PurchaseNotesDialogFragment.kt", PurchaseNotesClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", PurchaseNotesClickListener::class.java.name, "android.view.View", "it", "", "void"), 0)
            }

            @JvmStatic
            fun onClickBody(listener: PurchaseNotesClickListener, view: View, joinPoint: JoinPoint) {
                // Closing is the button's only effect.
                listener.fragment.dismiss()
            }
        }
    }
}
