/*
 * Binds a sale-goods model into a card in a two-column staggered grid, then adjusts the card's
 * height and background once the grid has placed it. The item binder sizes every card from the
 * screen width and passes the binding work to its view holder. The view holder fills in the image,
 * title, tags and prices, and reports an exposure key when the model has one. After binding, a
 * posted step checks which column the card is in and whether the next row is another sale item.
 * Clicks go through an AspectManager around-advice wrapper before the model's href is opened.
 */
package com.talratra.view.main.viewbinder

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bumptech.glide.Glide
import com.common.yao.model.SaleGoodsModel
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.drakeet.multitype.ItemViewBinder
import com.talratra.R

import com.common.base.util.ClipboardHelper
import app.common.util.dpToPxInt
import app.aspect.AspectManager
import app.guard.LinkRouter
import f.x.e.a.viewbinder.MainHeaderNewOnSaleItemVBViewHolderAPatch
import kotlinx.android.synthetic.main.main_new_onsale_item.view.*
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class  MainHeaderNewOnSaleItemVB: ItemViewBinder<SaleGoodsModel, MainHeaderNewOnSaleItemVB.MainHeaderOnsaleItemViewHolder>()  {

    /**
     * Default does nothing; it is called from bind with the card view, its adapter position and
     * the model's non-empty expose_key.
     */
    var onBindExposeListner: ((View, Int, String) -> Unit) = { view, position, exposeKey -> }

    var shareListener: (SaleGoodsModel, () -> Unit) -> Unit = ShareListener

    var onNotifyClick: (SaleGoodsModel, () -> Unit) -> Unit = OnNotifyClick

    /**
     * Integer math on half the usable width. For example, with a 1080 px screen and dpToPxInt(37)
     * giving 111: (1080-111)/2 = 484, then 484*71/169 = 203.
     */
    val mMinWidth = (ClipboardHelper.getScreenSize()[0] - dpToPxInt(37)) / 2 *71/169
    val mWidth = (ClipboardHelper.getScreenSize()[0] - dpToPxInt(37)) / 2

    /**
     *图片高度  item 高度
     * mWidth /168 *288
     */
    val mHeight = mWidth * 288 /168 + dpToPxInt(5)

    /**
     * bind runs first and resets ll_bg to mHeight, so a recycled card loses any taller height from
     * an earlier position. The posted block runs after layout, when spanIndex is known.
     */
    override fun onBindViewHolder(holder: MainHeaderOnsaleItemViewHolder, model: SaleGoodsModel) {
        holder.bind(model)
        holder.itemView.post {
            val layoutParams = holder.itemView.layoutParams
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                //左
                if (layoutParams.spanIndex % 2 == 0) {
                    // A left-column card has its right-hand neighbour at +1, so the item below it
                    // is at +2. If that item is not a sale model, this is the last row, so the
                    // card grows by 15dp and gets a bottom-left rounded background.
                    if (holder.getAdapterPosition() + 2 < adapterItems.size && adapterItems[holder.getAdapterPosition() + 2] !is SaleGoodsModel) {
                        holder.itemView.ll_bg.layoutParams.height = mHeight + dpToPxInt(15)
                        holder.itemView.ll_bg.setBackgroundResource(R.drawable.rect_solid_ffffff_bottom_left_r8)
                    } else {
                        holder.itemView.ll_bg.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.color_ffffff))
                    }
                } else {
                    // A right-column card's next item, at +1, starts the row below, so it is
                    // checked instead.
                    if (holder.getAdapterPosition() + 1 < adapterItems.size && adapterItems[holder.getAdapterPosition() + 1] !is SaleGoodsModel) {
                        holder.itemView.ll_bg.layoutParams.height = mHeight + dpToPxInt(15)
                        holder.itemView.ll_bg.setBackgroundResource(R.drawable.rect_solid_ffffff_bottom_right_r8)
                    } else {
                        holder.itemView.ll_bg.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.color_ffffff))
                    }
                }
            }
        }


    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MainHeaderOnsaleItemViewHolder {
        val view = inflater.inflate(R.layout.main_new_onsale_item, parent, false)
        return MainHeaderOnsaleItemViewHolder(view)
    }

    inner class MainHeaderOnsaleItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_countdown: TextView get() = itemView.findViewById(R.id.tv_countdown)

        fun bind(model: SaleGoodsModel) {
            with(itemView) {


                /**
                 * @Description 曝光打点
                 */
                if (!TextUtils.isEmpty(model.expose_key)) {
                    // The !! cannot fail here, because isEmpty returns true for null.
                    onBindExposeListner.invoke(this, adapterPosition, model.expose_key!!)
                }
                //应该是layoutParams，受layoutParams控制，先修改layoutParams
                ll_bg.layoutParams.height = mHeight
                // Only a stock of exactly 0 shows the sold-out overlay.
                fl_sold_out.visibility = if (model.stock == 0) View.VISIBLE else View.GONE
                // mutate() keeps the alpha change on this view's drawable, not on a drawable state
                // shared with other views. 0x80 is 128 of 255.
                fl_sold_out.background.mutate().alpha =  0x80 //50%透明
                // Only the top two corners are rounded by 8dp, so the image meets the text area
                // below with square corners.
                Glide.with(context).load(model.img_url)
                        .transform(RoundedCornersTransformation(dpToPxInt(8), 0, RoundedCornersTransformation.CornerType.TOP))
                        .into(iv_onsale)
                if (!TextUtils.isEmpty(model.saled_num)) {
                    tv_buy.text = "${model.saled_num}人已买"
                    tv_buy.visibility = View.VISIBLE
                } else {
                    tv_buy.visibility = View.GONE
                }

                tv_title.text = model.title

                // Removing all views is required because a recycled holder still holds tag views
                // from its last model.
                ll_tags.removeAllViews()
                if (model.tag != null) {
                    model.tag?.forEach {
                        val tv = TextView(context)
                        tv.text = it
                        tv.textSize = 11f
                        tv.maxLines = 1
                        tv.setTypeface(Typeface.DEFAULT_BOLD)
                        tv.setTextColor(ContextCompat.getColor(tv.context, R.color.color_b6a07d))
                        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        lp.rightMargin = ClipboardHelper.dp2px(4)
                        ll_tags.addView(tv, lp)
                    }
                }
                tv_onsale_price_desc.text = model.sale_price_text

                val spBuilder = SpannableStringBuilder()
                spBuilder.append("¥ ")
                spBuilder.append(model.sale_price)
                // The span covers index 0 to 1, so only the "¥" takes the 12dp size, while the
                // space and the price keep the view's own size.
                spBuilder.setSpan(AbsoluteSizeSpan(dpToPxInt(12)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                tv_sale_price.text = spBuilder

                tv_sale_price.minWidth = mMinWidth
                tv_common_price_desc.text = "¥${model.show_price}"

                tv_common_price.text = "¥${model.show_price}"

                setOnClickListener(HrefClickListener(model))
            }
        }
    }

    class HrefClickListener(private val model: SaleGoodsModel) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Builds a join point from the shared static part, with this listener as target and
            // the clicked view as argument. It hands a closure holding all three to the aspect's
            // aroundClick.
            val joinPoint = Factory.makeJP(staticPart, this, this, view)
            AspectManager.aspectOf().aroundClick(MainHeaderNewOnSaleItemVBViewHolderAPatch(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            /**
             * Created once per class and shared by every listener. It describes onClick(View)
             * returning void.
             */
            private val staticPart: JoinPoint.StaticPart = Factory("MainHeaderNewOnSaleItemVB.kt", HrefClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.view.main.viewbinder.MainHeaderNewOnSaleItemVB\$HrefClickListener", "android.view.View", "view", "", "void"), 0)
            }

            @JvmStatic
            fun handleClick(listener: HrefClickListener, view: View?, joinPoint: JoinPoint) {
                // Opens the href of the model that this listener was built with in bind.
                LinkRouter.openLink(listener.model.href)
            }
        }
    }
}
