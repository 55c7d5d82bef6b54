/*
 * Binds one home-screen header row that shows a brand sale: a background image, an optional
 * countdown to the sale's end and up to three goods thumbnails with prices. The adapter creates
 * each holder from the row layout and hands every model to bindData, which rebuilds the row's
 * contents on each bind. Clicks on the whole row and on each good use two listener classes. Both
 * send an AspectJ join point to AspectManager and open an href through LinkRouter.
 */
package com.talratra.view.main.viewbinder

import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.talratra.R
import com.talratra.model.MainBrandOnSaleItemModel

import com.common.core.utils.display.AppContextProvider
import app.login.oneclick.FullSpanAdapter
import app.common.util.dpToPxInt
import app.common.util.isNotNullAndEmpty
import app.aspect.AspectManager
import app.guard.LinkRouter
import f.x.e.a.viewbinder.MainHeaderNewBrandOnsaleVBViewHolderAPatch
import f.x.e.a.viewbinder.MainHeaderNewBrandOnsaleVBViewHolderBPatch
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

import kotlinx.android.synthetic.main.item_new_brand_onsale.view.*
import kotlinx.android.synthetic.main.main_new_brand_onsale.view.*

class MainHeaderNewBrandOnsaleVB : FullSpanAdapter<MainBrandOnSaleItemModel, MainHeaderNewBrandOnsaleVB.MainHeaderBrandOnsaleViewHolder>() {

    //内容宽度
    val mBrandWidth = (AppContextProvider.getScreenSize()[0] - 32.dpToPxInt()) * 232 / 343

    // Called from the countdown's onEnd of any bound row; the property is read when the countdown
    // ends, so a later reassignment still takes effect.
    var onCountDownEnd: () -> Unit = {}

    override fun onBindViewHolder(holder: MainHeaderBrandOnsaleViewHolder, item: MainBrandOnSaleItemModel) {
        holder.bindData(item)
    }


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MainHeaderBrandOnsaleViewHolder {
        // attachToRoot is false because RecyclerView attaches the holder's view itself.
        val rootView = inflater.inflate(R.layout.main_new_brand_onsale, parent, false)
        return MainHeaderBrandOnsaleViewHolder(rootView)
    }

    fun prepare() {
    }

    override fun onViewRecycled(holder: MainHeaderBrandOnsaleViewHolder) {
        super.onViewRecycled(holder)
    }

    inner class MainHeaderBrandOnsaleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(item: MainBrandOnSaleItemModel) {
            // A new listener is set on every bind, so a recycled holder never keeps the previous
            // model's href.
            itemView.setOnClickListener(ItemClickListener(item.href))

            //底部圆角重绘
            if (adapterPosition + 1 < adapterItems.size && adapterItems[adapterPosition + 1] !is MainBrandOnSaleItemModel) {
                // The next adapter item is not a brand-sale model, so this row ends the run: it
                // gets a rounded bottom and 20dp of bottom padding. For items [sale, sale, other],
                // only position 1 takes this branch.
                itemView.cl_bg.setPadding(8.dpToPxInt(), 0, 8.dpToPxInt(), 20.dpToPxInt())
                itemView.cl_bg.setBackgroundResource(R.drawable.rect_solid_ffffff_bottom_left_right_r12)
            } else {
                // This branch also covers the last item in the list, because then adapterPosition
                // + 1 equals adapterItems.size.
                itemView.cl_bg.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.color_ffffff))
                itemView.cl_bg.setPadding(8.dpToPxInt(), 0, 8.dpToPxInt(), 8.dpToPxInt())
            }

            //背景
            Glide.with(itemView.context).load(item.brand_img)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(8.dpToPxInt())))
                    .into(itemView.iv_bg)

            //结束时间
            val time = item.end_time_customize - System.currentTimeMillis()
            // time is the milliseconds left; an end time 90,000 ms from now starts a 90,000 ms
            // countdown.
            if (time > 0) {
                itemView.tv_countdown.visibility = View.VISIBLE
                // Each tick's formatted string is shown after the "ending soon" label.
                itemView.tv_countdown.startCountDown(time, { countDownStr ->
                    itemView.tv_countdown.text = "即将结束${countDownStr}"
                }, onEnd = {
                    onCountDownEnd()
                })
            } else {
                // The countdown is hidden when the end time is now or already past.
                itemView.tv_countdown.visibility = View.GONE
            }

            itemView.ll_brands.layoutParams.width = mBrandWidth
            // A recycled holder still holds the previous model's goods views, so they are cleared
            // before refilling; without this, the thumbnails would pile up.
            itemView.ll_brands.removeAllViews()
            // If goods is null or empty, the goods strip stays empty.
            item.goods?.takeIf { it.isNotNullAndEmpty() }?.run {
                // forEachIndexed and run are inline, so the return at index 3 leaves bindData
                // itself; with five goods only indices 0 to 2 are added.
                this.forEachIndexed { index, it ->
                    // at most three goods are shown
                    if (index >= 3) return
                    val inflate = LayoutInflater.from(itemView.ll_brands.context).inflate(R.layout.item_new_brand_onsale, itemView.ll_brands, false)
                    inflate?.apply {
                        this.iv_brand?.run {
                            // Three square thumbnails share the strip minus 16dp. With a 1080px
                            // screen at density 3, mBrandWidth is (1080 - 96) * 232 / 343 = 665,
                            // so each side is (665 - 48) / 3 = 205px.
                            val width = (mBrandWidth - 16.dpToPxInt()) / 3
                            layoutParams.width = width
                            layoutParams.height = width
                            loadImage(it.img_url)
                        }
                        this.tv_brand.text = it.title
                        // Empty prices leave the freshly inflated layout's own text in place.
                        if (!TextUtils.isEmpty(it.sale_price)) {
                            this.tv_price.text = "¥ ${it.sale_price}"
                        }

                        if (!TextUtils.isEmpty(it.show_price)) {
                            // The show_price text is drawn with a strikethrough.
                            this.tv_original_price.run {
                                this.paint.apply {
                                    isAntiAlias = true
                                    flags = Paint.STRIKE_THRU_TEXT_FLAG
                                }
                                text = "¥ ${it.show_price}"
                            }

                        }
                        // A tap on one good opens that good's href rather than the row's href.
                        this.setOnClickListener(SingleItemClickListener(it.href))
                    }
                    itemView.ll_brands.addView(inflate)
                }
            }
        }
    }

    // onClick builds a join point from staticPart, the clicked view and this listener, and passes
    // it to AspectManager's aroundClick. openHref opens the stored href.
    class ItemClickListener(private val href: String?) : View.OnClickListener {
        override fun onClick(view: View?) {
            val joinPoint = Factory.makeJP(staticPart, this, this, view)
            AspectManager.aspectOf().aroundClick(MainHeaderNewBrandOnsaleVBViewHolderAPatch(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            /**
             * Built once per class, this static part describes the execution of onClick(View) for
             * the join point.
             */
            private val staticPart: JoinPoint.StaticPart = Factory("MainHeaderNewBrandOnsaleVB.kt", ItemClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.view.main.viewbinder.MainHeaderNewBrandOnsaleVB\$ItemClickListener", "android.view.View", "view", "", "void"), 0)
            }

            @JvmStatic
            fun openHref(listener: ItemClickListener, view: View?, joinPoint: JoinPoint) {
                LinkRouter.openLink(listener.href)
            }
        }
    }

    // Works like ItemClickListener, but for a single good's href.
    class SingleItemClickListener(private val href: String?) : View.OnClickListener {
        override fun onClick(view: View?) {
            val joinPoint = Factory.makeJP(staticPart, this, this, view)
            AspectManager.aspectOf().aroundClick(MainHeaderNewBrandOnsaleVBViewHolderBPatch(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val staticPart: JoinPoint.StaticPart = Factory("MainHeaderNewBrandOnsaleVB.kt", SingleItemClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.view.main.viewbinder.MainHeaderNewBrandOnsaleVB\$SingleItemClickListener", "android.view.View", "view", "", "void"), 0)
            }

            @JvmStatic
            fun openHref(listener: SingleItemClickListener, view: View?, joinPoint: JoinPoint) {
                LinkRouter.openLink(listener.href)
            }
        }
    }
}
