/*
 * Binds one hot-brand row in a RecyclerView: it sizes and loads the brand banner, logo and title,
 * then rebuilds a horizontal strip of goods cells from the item's goods list. Each goods cell and
 * the whole row get their own click listener. On click, a listener builds an AspectJ join point
 * from a static part prepared once in its companion, wraps itself, the view and that join point in
 * a patch object, and passes it to AspectManager's aroundClick. The static jumpToHref methods open
 * the goods or brand href through LinkRouter.
 */
package com.talratra.module.goods.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.base.view.GImageView
import com.common.yao.view.widget.fonttextview.BoldPriceView
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.HotBrandItemGoodsModel
import com.talratra.module.goods.bean.HotBrandListItemModel
import com.common.base.util.ClipboardHelper
import app.aspect.AspectManager
import app.guard.LinkRouter
import com.drakeet.multitype.ItemViewBinder
import app.patch.goods.HotBrandListVBAPatch
import app.patch.goods.HotBrandListVBBPatch
import org.aspectj.runtime.reflect.Factory
import org.aspectj.lang.JoinPoint

class HotBrandListVB : ItemViewBinder<HotBrandListItemModel, HotBrandListVB.ViewHolder>() {

    /**
     * Computed once per binder: screen width minus 30dp, e.g. 1080px minus 90px at 3x density
     * gives 990px.
     */
    val brandWidth = ClipboardHelper.screenSize()[0] - ClipboardHelper.dp2px(30)
    /**
     * Four square cells share the row after 30dp of padding and 14dp per cell: (1080 - 90 - 168) /
     * 4 = 205px, with integer division dropping the remainder.
     */
    val goodWidth = (ClipboardHelper.screenSize()[0] - ClipboardHelper.dp2px(30) -ClipboardHelper.dp2px(14)*4).div(4)

    override fun onBindViewHolder(holder: ViewHolder, item: HotBrandListItemModel) {

        // Multiplying before dividing keeps integer precision for the 345:104 banner ratio: 990 *
        // 104 / 345 = 298px.
        holder.iv_brand.layoutParams.height = brandWidth * 104 /345
        holder.iv_brand.load(item.back)
        holder.iv_logo.load(item.logo)
        holder.tv_title.text = item.name

        // Holders are recycled, so cells from a previously bound item must be cleared or they
        // would pile up.
        holder.ll_content.removeAllViews()
        // A null goods list leaves the strip empty.
        item.goods?.forEach {
            LayoutInflater.from(holder.itemView.context).inflate(R.layout.goods_item_hot_brand_list_content, holder.ll_content, false).apply {
                // Each goods image is forced square at goodWidth.
                findViewById<GImageView>(R.id.iv_goods).layoutParams?.height = goodWidth
                findViewById<GImageView>(R.id.iv_goods).layoutParams?.width = goodWidth
                findViewById<GImageView>(R.id.iv_goods).load(it.img_url)
                findViewById<BoldPriceView>(R.id.tv_price).text = "¥"+it.price
                // Each cell gets its own listener, which captures that cell's goods item.
                setOnClickListener(GoodsClickListener(it, holder, this@HotBrandListVB,item,holder))
            }.let {
                // Cells are appended in the same order as the goods list.
                holder.ll_content.addView(it)
            }
        }
        // Tapping anywhere else on the row goes through the brand listener.
        holder.itemView.setOnClickListener(BrandClickListener(this,item, holder))
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
            ViewHolder(inflater.inflate(R.layout.goods_item_hot_brand_list, parent, false))

    /**
     * Looks up the child views once per inflated row, so binding does not search the layout again.
     */
    class ViewHolder(itemView: View ) : RecyclerView.ViewHolder(itemView) {

        var iv_brand = itemView.findViewById<GImageView>(R.id.iv_brand)
        var iv_logo = itemView.findViewById<GImageView>(R.id.iv_logo)
        var tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        var ll_content = itemView.findViewById<LinearLayout>(R.id.ll_content)
    }

    class GoodsClickListener(
            private val goodsItem: HotBrandItemGoodsModel,
            private val holder: ViewHolder,
            private val vb: HotBrandListVB,
            private val brandItem : HotBrandListItemModel,
            private val itemHolder: ViewHolder,
    ) : View.OnClickListener{

        companion object {
            /**
             * Shared by every listener instance and filled once when the companion initializes,
             * before any onClick can run.
             */
            private var clickJoinPoint: JoinPoint.StaticPart? = null

            init {
                initJoinPoints()
            }

            @JvmStatic
            fun jumpToHref(listener: GoodsClickListener, it: View, joinPoint: JoinPoint) {

                // Opens the link of this listener's goods item, not the brand's.
                LinkRouter.openLink(listener.goodsItem.href)
            }

            private fun initJoinPoints() {
                // AspectJ's Factory describes the onClick method execution as a static part.
                val factory = Factory("HotBrandListVB.kt", GoodsClickListener::class.java)
                clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.goods.adapter.HotBrandListVB\$" +
                        "onBindViewHolder\$\$inlined\$run\$lambda\$1", "android.view.View", "it", "", "void"), 39)
            }
        }


        // クリック処理をアスペクト経由で実行する
        override fun onClick(it: View) {
            // A fresh join point per click, with this listener as both this and target and the
            // clicked view as the argument.
            val joinPoint = Factory.makeJP(clickJoinPoint, this, this, it)
            AspectManager.aspectOf().aroundClick(HotBrandListVBAPatch(arrayOf(this,it,joinPoint)).linkClosureAndJoinPoint(69648))


        }
    }

    class BrandClickListener(
        private val vb: HotBrandListVB,
        private val brandItem : HotBrandListItemModel,
        private val itemHolder: ViewHolder,
    ) : View.OnClickListener{

        companion object {
            private var clickJoinPoint: JoinPoint.StaticPart? = null

            init {
                initJoinPoints()
            }

            @JvmStatic
            fun jumpToHref(listener: BrandClickListener, it: View, joinPoint: JoinPoint) {
                // Opens the brand's href.
                LinkRouter.openLink(listener.brandItem.href)
            }

            private fun initJoinPoints() {
                val factory = Factory("HotBrandListVB.kt", BrandClickListener::class.java)
                clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.goods.adapter.HotBrandListVB\$" +
                        "onBindViewHolder\$\$inlined\$run\$lambda\$2", "android.view.View", "it", "", "void"), 45)
            }

        }

        // クリック処理をアスペクト経由で実行する
        override fun onClick(it: View) {
            // Same per-click join point as the goods listener, built from this class's own static
            // part.
            val joinPoint = Factory.makeJP(clickJoinPoint, this, this,it)
            AspectManager.aspectOf().aroundClick(HotBrandListVBBPatch(arrayOf(this,it,joinPoint)).linkClosureAndJoinPoint(69648))
        }
    }

}
