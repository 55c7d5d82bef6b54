/*
 * Binds a GoodsListBean as an ad row: onBindViewHolder loads item.img into the GImageView and sets
 * a ClickListener that holds that item. A tap builds a join point and hands it, wrapped in
 * MainListAdVBAPatch, to AspectManager's aroundClick. The companion's handleClick opens the item's
 * href through LinkRouter.
 */
package com.talratra.view.main.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.aspect.AspectManager
import app.guard.LinkRouter
import com.common.base.view.GImageView
import com.common.yao.http.bean.GoodsListBean
import com.drakeet.multitype.ItemViewBinder
import com.talratra.R
import f.x.e.a.viewbinder.MainListAdVBAPatch
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * An ad among the home goods (a row of type "ad"): its picture, opening its link when tapped.
 */
class MainListAdVB : ItemViewBinder<GoodsListBean, MainListAdVB.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(inflater.inflate(R.layout.item_main_list_ad, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: GoodsListBean) {
        holder.itemView.findViewById<GImageView>(R.id.iv_ad).loadImage(item.img)
        // A new listener on each bind keeps a recycled holder from opening the link of the item it
        // showed before.
        holder.itemView.setOnClickListener(ClickListener(item))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class ClickListener(private val item: GoodsListBean) : View.OnClickListener {
        override fun onClick(view: View?) {
            val joinPoint = Factory.makeJP(staticPart, this, this, view)
            AspectManager.aspectOf().aroundClick(MainListAdVBAPatch(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val staticPart: JoinPoint.StaticPart = Factory("MainListAdVB.kt", ClickListener::class.java).let {
                // Built once for the class, describing onClick(View) returning void, and shared by
                // all listener instances.
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.view.main.viewbinder.MainListAdVB\$ClickListener", "android.view.View", "view", "", "void"), 0)
            }

            @JvmStatic
            fun handleClick(listener: ClickListener, view: View?, joinPoint: JoinPoint) {
                // Reads href from the item captured at bind time, not from whatever the holder
                // shows now.
                LinkRouter.openLink(listener.item.href)
            }
        }
    }
}
