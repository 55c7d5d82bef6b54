/*
 * A bottom dialog that lists the coupons of the goods id in its arguments and claims a coupon on
 * tap. bindView registers the coupon binder with a claim callback, points the adapter at the items
 * list kept here, and loads that list. Every request goes into one CompositeDisposable, which
 * onDestroyView clears. The 确定 button closes the dialog through CouponClickListener, whose click
 * is routed via AspectManager.
 */
package com.talratra.module.goods.view.detail.widget

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.aspect.AspectManager
import app.goods.detail.dispatch.CouponDialogFragmentInvoker
import app.goods.service.GoodsServiceProvider
import com.common.base.http.rx.request
import com.common.base.http.rx.submit
import com.common.base.view.widget.dialog.BottomDialog
import com.common.base.rx.BaseObserver
import com.common.yao.http.bean.HttpCommonBean
import com.drakeet.multitype.MultiTypeAdapter
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.CouponBean
import com.talratra.module.goods.view.detail.adapter.DetailCouponVB
import io.reactivex.disposables.CompositeDisposable
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/** 领券: the coupons of goods "id"; a tap on an unclaimed one claims it. */
class CouponDialogFragment : BottomDialog() {
    private val disposables = CompositeDisposable()
    /**
     * The adapter holds this very list, so it is changed in place and then notified.
     */
    private val items = mutableListOf<Any>()
    private val adapter = MultiTypeAdapter()

    override fun getLayoutId(): Int = R.layout.goods_layout_dialog_act

    override fun bindView(v: View) {
        super.bindView(v)
        v.findViewById<TextView>(R.id.goods_dialog_title).text = "领取优惠券"
        adapter.register(CouponBean::class.java, DetailCouponVB { position -> claim(position) })
        adapter.items = items
        v.findViewById<RecyclerView>(R.id.goods_act_rv).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CouponDialogFragment.adapter
        }
        v.findViewById<TextView>(R.id.goods_act_tv_ok).setOnClickListener(CouponClickListener(this))
        // A missing "id" argument makes the request with an empty string.
        disposables.add(GoodsServiceProvider.service.goodsCoupons(arguments?.getString("id") ?: "")
            .request(object : BaseObserver<List<CouponBean>>() {
                override fun onSuccess(result: List<CouponBean>) {
                    // Clearing and then adding keeps the same list object that the adapter shares,
                    // instead of swapping in a new one.
                    items.clear()
                    items.addAll(result)
                    adapter.notifyDataSetChanged()
                }
            }))
    }

    private fun claim(position: Int) {
        // A position past the end of the list, or an item that is not a coupon, is ignored.
        val coupon = items.getOrNull(position) as? CouponBean ?: return
        // Only status 0 can be claimed; any other status makes the tap do nothing.
        if (coupon.status != 0) return
        disposables.add(GoodsServiceProvider.service.receiveCoupon(coupon.id ?: "")
            .submit(object : BaseObserver<HttpCommonBean>() {
                override fun onSuccess(result: HttpCommonBean) {
                    // The "claimed" payload lets the coupon binder redraw just that row; the
                    // item's status is not changed here, so how the row looks depends on that
                    // binder.
                    adapter.notifyItemChanged(position, "claimed")
                }
            }))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear rather than dispose, so the same CompositeDisposable still accepts requests if the
        // view is created again.
        disposables.clear()
    }

    /** 确定: closes the dialog. */
    class CouponClickListener(val fragment: CouponDialogFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            // The click goes to AspectManager's aroundClick with a join point built from PART;
            // onClickBody holds what the click does.
            AspectManager.aspectOf().aroundClick(CouponDialogFragmentInvoker(arrayOf<Any?>(this, v, Factory.makeJP(PART, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val PART = Factory("CouponDialogFragment.kt", CouponClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", CouponClickListener::class.java.name, "android.view.View", "it", "", "void"), 0)
            }

            @JvmStatic
            fun onClickBody(listener: CouponClickListener, view: View, joinPoint: JoinPoint) {
                listener.fragment.dismiss()
            }
        }
    }
}
