/*
 * Binds goods cards in a multitype list: each bind loads the picture, sets title and price, and
 * gives the card a new click listener for that item. The click goes through AspectManager's
 * aroundClick with a join point for onClick, while the card's own work, opening the item's href,
 * sits in onClickAroundBody.
 */
package com.common.yao.goods

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.aspect.AspectManager
import app.goods.binder.GoodListBindTask
import app.guard.LinkRouter
import com.common.base.view.GImageView
import com.common.yao.R
import com.common.yao.http.bean.GoodsListBean
import com.drakeet.multitype.ItemViewBinder
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * A goods card of the owner's shop (YaoShopFragment, which pages its list itself): picture, title,
 * price; a tap opens its link.
 */
class GoodListViewBinder : ItemViewBinder<GoodsListBean, GoodListViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.yao_item_goods_list, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: GoodsListBean) {
        holder.image.loadImage(item.img)
        holder.title.text = item.title
        // The price is shown as it comes, after a ¥ sign.
        holder.price.text = "¥${item.price}"
        // A new listener on each bind keeps a recycled holder from opening the link of the item it
        // showed before.
        holder.itemView.setOnClickListener(ViewHolder.ClickListener(item))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder, not on every bind.
         */
        val image: GImageView = itemView.findViewById(R.id.iv_goods_img)
        val title: TextView = itemView.findViewById(R.id.tv_goods_title)
        val price: TextView = itemView.findViewById(R.id.tv_goods_price)

        /** Opens the goods' link. */
        class ClickListener(val item: GoodsListBean) : View.OnClickListener {
            // The listener, the view and a join point that has this listener as this and target
            // and the view as its argument are packed into a GoodListBindTask for aroundClick.
            override fun onClick(view: View) = AspectManager.aspectOf().aroundClick(GoodListBindTask(arrayOf(this, view, Factory.makeJP(joinPoint, this, this, view))).linkClosureAndJoinPoint(69648))

            companion object {
                // Built once for the class and shared by the clicks of every listener.
                private val joinPoint = Factory("GoodListViewBinder.kt", ClickListener::class.java).let {
                    it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", ClickListener::class.java.name, "android.view.View", "view", "", "void"), 0)
                }

                @JvmStatic
                fun onClickAroundBody(listener: ClickListener, view: View, joinPoint: JoinPoint?) {
                    LinkRouter.openLink(listener.item.href)
                }
            }
        }
    }
}
