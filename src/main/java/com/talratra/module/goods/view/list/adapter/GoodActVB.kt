/*
 * Renders a full-span header row that toggles an activity-goods filter and reports each change to
 * the listener given to the constructor. GoodActVH.bind styles goods_tv_act from the bean's
 * isSelected and attaches a new BindClickListener that holds the row view, the bean and the
 * listener. A click builds a join point and hands it to AspectManager's aroundClick. handleClick
 * calls toggle, which restyles the text, flips isSelected on the view and the bean, and invokes
 * the listener. The bean is the shared state, so a later rebind shows whatever toggle left in it.
 */
package com.talratra.module.goods.view.list.adapter

import app.aspect.AspectManager
import goods.list.action.GoodActClickTask
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.GoodListActBean
import kotlinx.android.synthetic.main.goods_header_list_act.view.*
import app.login.oneclick.FullSpanAdapter
import app.common.util.setTextColorRes
/**
 * listener receives the new selection state after each toggle.
 */
class GoodActVB(val listener: (isSelected: Boolean) -> Unit) :
        FullSpanAdapter<GoodListActBean, GoodActVB.GoodActVH>() {
    override fun onBindViewHolder(holder: GoodActVH,
                                  item: GoodListActBean) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater,
                                    parent: ViewGroup): GoodActVH {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return GoodActVH(
                inflater.inflate(R.layout.goods_header_list_act, parent, false))
    }

    class BindClickListener(val view: View,
                                    val bean: GoodListActBean,
                                    val listener: (isSelected: Boolean) -> Unit)
        : View.OnClickListener {
        override fun onClick(it: View) {
            // Each click makes its own join point, with this listener as both this and target and
            // the clicked view as the argument.
            val joinPoint = Factory.makeJP(clickJoinPoint, this, this, it)
            AspectManager.aspectOf().aroundClick(GoodActClickTask(arrayOf(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            /**
             * The static part is built once per class and describes the onClick signature.
             */
            private val clickJoinPoint = Factory("GoodActVB.kt", BindClickListener::class.java)
                .let { it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.list.adapter.GoodActVB\$BindClickListener", "android.view.View", "it", "", "void"), 0) }

            @JvmStatic
            fun handleClick(listener: BindClickListener, it: View, joinPoint: JoinPoint) = listener.toggle()
        }

        private fun toggle() {
            // The style is chosen from the old value. For example, false gives white text on the
            // solid background, both flags become true, and the listener gets true.
            if (!bean.isSelected) {
                //选中的样式
                view.goods_tv_act.setTextColorRes(R.color.color_ffffff)
                view.goods_tv_act.setBackgroundResource(R.drawable.rect_solid_ff5e43_r1)
            } else {
                //没有选中的样式
                view.goods_tv_act.setTextColorRes(R.color.color_ff5e43)
                view.goods_tv_act.setBackgroundResource(R.drawable.rect_stroke_ff5e43_r1)
            }
            // This must run before the bean flips, because both lines read the old value. Swapped,
            // the view would get the old state back.
            view.goods_tv_act.isSelected = !bean.isSelected
            bean.isSelected = !bean.isSelected
            //回调数据
            listener.invoke(bean.isSelected)
        }
    }

    inner class GoodActVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: GoodListActBean) {
            itemView.apply {
                // Restores the stored state when a row is rebound.
                goods_tv_act.isSelected = item.isSelected
                if (item.isSelected) {
                    //选中的样式
                    goods_tv_act.setTextColorRes(R.color.color_ffffff)
                    goods_tv_act.setBackgroundResource(R.drawable.rect_solid_ff5e43_r1)
                } else {
                    //没有选中的样式
                    goods_tv_act.setTextColorRes(R.color.color_ff5e43)
                    goods_tv_act.setBackgroundResource(R.drawable.rect_stroke_ff5e43_r1)
                }

                goods_tv_act.text = "优先展示 活动商品"
                // A new listener on every bind keeps a recycled holder tied to the item it now
                // shows.
                goods_tv_act.setOnClickListener(BindClickListener(this, item,
                        this@GoodActVB.listener))
            }
        }
    }
}
