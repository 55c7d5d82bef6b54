/*
 * Binds a flash-sale goods model into a RecyclerView row for a multitype adapter.
 * onCreateViewHolder inflates the row, XsqgBuyingVH caches its child views, and onBindViewHolder
 * fills in the prices, the stock state and the buy button. The button's label and click action
 * follow the model's need_share and is_shared flags. When a share is required, the tap is handed
 * to the listener set through setShareListener, and that listener's completion callback flips
 * those flags on the model. Every method and holder getter first offers the call to PatchProxy
 * with its class's changeQuickRedirect, and returns the proxied result when it reports
 * isSupported.
 */
package com.talratra.module.goods.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Paint
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.base.view.GImageView
import com.common.yao.log.YaoLog
import com.common.yao.model.SaleGoodsModel
import com.common.yao.view.widget.fonttextview.BoldPriceView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.goods.R
import com.alibaba.android.arouter.launcher.ARouter
import com.drakeet.multitype.ItemViewBinder

class XsqgBuyingVB(private val context: Context) : ItemViewBinder<SaleGoodsModel, XsqgBuyingVB.XsqgBuyingVH>() {

    /**
     * Receives the model and a completion callback. The default does nothing and never calls the
     * callback, so until setShareListener is called, a share-required item stays in the share
     * state when tapped.
     */
    private var shareListener: ((SaleGoodsModel, complete: () -> Unit) -> Unit) = { _, _ -> }

    /**
     * The buy click handler reads this at tap time rather than at bind time, so a listener set
     * after binding still takes effect.
     */
    fun getShareListener(): ((SaleGoodsModel, complete: () -> Unit) -> Unit) {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4840, arrayOf(), Function2::class.java)
        if (result.isSupported) {
            return result.result as (SaleGoodsModel, complete: () -> Unit) -> Unit
        }
        return shareListener
    }

    /**
     * The same constructor context supplies the buy button drawables in onBindViewHolder.
     */
    fun getContext(): Context {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4844, arrayOf(), Context::class.java)
        if (result.isSupported) {
            return result.result as Context
        }
        return context
    }

    /**
     * Affects every row bound by this binder, including rows already on screen, because each tap
     * looks the listener up again.
     */
    fun setShareListener(shareListener: ((SaleGoodsModel, complete: () -> Unit) -> Unit)) {
        if (PatchProxy.proxy(arrayOf<Any?>(shareListener), this, changeQuickRedirect, false, 4841, arrayOf(Function2::class.java), Void.TYPE).isSupported) {
            return
        }
        this.shareListener = shareListener
    }

    /**
     * Sets every view from the model on each call because holders are reused across positions, so
     * any view not set here would keep the previous item's state.
     */
    override fun onBindViewHolder(vh: XsqgBuyingVH, model: SaleGoodsModel) {
        if (PatchProxy.proxy(arrayOf<Any>(vh, model), this, changeQuickRedirect, false, 4842, arrayOf(XsqgBuyingVH::class.java, SaleGoodsModel::class.java), Void.TYPE).isSupported) {
            return
        }
        //商品图片
        vh.getIvXsqg().loadImage(model.img_url)
        vh.getTitleView().text = model.title
        // Both halves must be non-empty: texts "A" and "B" show "AB". If either is null or empty,
        // the view is removed from layout with GONE rather than left blank.
        if (!TextUtils.isEmpty(model.super_price_text1) && !TextUtils.isEmpty(model.super_price_text2)) {
            vh.getDescView().visibility = View.VISIBLE
            vh.getDescView().text = "${model.super_price_text1}${model.super_price_text2}"
        } else {
            vh.getDescView().visibility = View.GONE
        }
        //原价
        vh.getNormalPriceView()?.let { tv ->
            tv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            tv.paint.isAntiAlias = true
            tv.text = "¥" + model.show_price
        }
        //原价文字
        vh.getNormalPriceDescView().text = model.show_price_text
        //现价
        vh.getSalePriceView().text = model.sale_price
        vh.getSaleDescView().text = model.sale_price_text
        //售罄与进度真正的是否售完取决于库存
        if (model.stock != null && model.stock!! > 0) {
            vh.getSoldOutLayout().visibility = View.GONE

            //是否需要分享获得资格
            // need_share  是否需要分享商品
            //is_shared 判断用户是否分享过（ 0：否；1：是）
            if (model.need_share == 0) {
                vh.getBuyView().text = "马上抢"
                vh.getBuyView().background = context.getDrawable(R.drawable.rect_solid_ff5e43_r1)
            } else if (model.is_shared == 0) { //needshare =1 和is_shared=0都代表此商品需要分享才能获得抢购资格
                vh.getBuyView().text = "获资格"
                vh.getBuyView().background = context.getDrawable(R.drawable.rect_solid_ff5e43_r1)
            } else { //need_share  = 1 and is_shared = 1
                vh.getBuyView().text = "马上抢"
                vh.getBuyView().background = context.getDrawable(R.drawable.rect_solid_ff5e43_r1)
            }
            //进度
            ObjectAnimator.ofInt(vh.getProgressBar(), "progress", 0, model.saled_precent ?: 0).start()
        } else {
            // A sold-out row shows a full bar and the overlay, with the grey background in place
            // of the red one.
            vh.getProgressBar().progress = 100
            vh.getSoldOutLayout().visibility = View.VISIBLE
            vh.getBuyView().background = context.getDrawable(R.drawable.rect_solid_bec1cf_r1)
        }

        // Built from the raw fields: percent 37 and count 120 give "37% | 已抢120件".
        vh.getSoldPercentView().text = "${model.saled_precent}% | 已抢${model.saled_num}件"
        // The handler re-reads the model's flags at tap time, so after a completed share the same
        // button navigates instead of asking to share again.
        vh.getBuyView().setOnClickListener {
            if (model.need_share == 0) {
                if (!TextUtils.isEmpty(model.href)) {
                    // The href is logged through YaoLog before routing. A null or empty href makes
                    // the tap do nothing.
                    YaoLog.post(YaoLog.get(model.href!!))
                    ARouter.getInstance().build(Uri.parse(model.href)).navigation()
                }
            } else if (model.is_shared == 0) { //needshare =1 和is_shared=0都代表此商品需要分享才能获得抢购资格
                // The callback runs only when the listener calls it. It sets need_share to 0 and
                // is_shared to 1 on the model and relabels this holder's button, so the next tap
                // takes the direct navigation branch.
                getShareListener().invoke(model) {
                    model.need_share = 0
                    model.is_shared = 1
                    vh.getBuyView().text = "马上抢"
                }
            } else { //need_share  = 1 and is_shared = 1
                if (!TextUtils.isEmpty(model.href)) {
                    YaoLog.post(YaoLog.get(model.href!!))
                    ARouter.getInstance().build(Uri.parse(model.href)).navigation()
                }
            }
        }
        // Tapping anywhere else on the row opens the same href as buying, but without the YaoLog
        // call and regardless of stock or share state.
        vh.itemView.setOnClickListener {
            if (!TextUtils.isEmpty(model.href)) {
                ARouter.getInstance().build(Uri.parse(model.href)).navigation()
            }
        }
    }

    /**
     * Looks up each child view once, in declaration order, when the holder is built from the
     * inflated row, so binding does no view searches.
     */
    class XsqgBuyingVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivXsqg = itemView.findViewById<GImageView>(R.id.iv_xsqg)
        fun getIvXsqg(): GImageView {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4845, arrayOf(), GImageView::class.java)
            if (result.isSupported) {
                return result.result as GImageView
            }
            return ivXsqg
        }

        private val titleView = itemView.findViewById<TextView>(R.id.tv_title)
        fun getTitleView(): TextView {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4846, arrayOf(), TextView::class.java)
            if (result.isSupported) {
                return result.result as TextView
            }
            return titleView
        }

        private val descView = itemView.findViewById<TextView>(R.id.tv_desc)
        fun getDescView(): TextView {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4847, arrayOf(), TextView::class.java)
            if (result.isSupported) {
                return result.result as TextView
            }
            return descView
        }

        private val progressBar = itemView.findViewById<ProgressBar>(R.id.progressBar)
        fun getProgressBar(): ProgressBar {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4848, arrayOf(), ProgressBar::class.java)
            if (result.isSupported) {
                return result.result as ProgressBar
            }
            return progressBar
        }

        private val normalPriceView = itemView.findViewById<TextView>(R.id.tv_normal_price)
        fun getNormalPriceView(): TextView {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4849, arrayOf(), TextView::class.java)
            if (result.isSupported) {
                return result.result as TextView
            }
            return normalPriceView
        }

        private val salePriceView = itemView.findViewById<BoldPriceView>(R.id.tv_sale_price)
        fun getSalePriceView(): BoldPriceView {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4850, arrayOf(), BoldPriceView::class.java)
            if (result.isSupported) {
                return result.result as BoldPriceView
            }
            return salePriceView
        }

        private val saleDescView = itemView.findViewById<TextView>(R.id.tv_sale_desc)
        fun getSaleDescView(): TextView {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4851, arrayOf(), TextView::class.java)
            if (result.isSupported) {
                return result.result as TextView
            }
            return saleDescView
        }

        private val soldOutLayout = itemView.findViewById<FrameLayout>(R.id.fl_sold_out)
        fun getSoldOutLayout(): FrameLayout {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4852, arrayOf(), FrameLayout::class.java)
            if (result.isSupported) {
                return result.result as FrameLayout
            }
            return soldOutLayout
        }

        private val soldPercentView = itemView.findViewById<TextView>(R.id.tv_sold_percent)
        fun getSoldPercentView(): TextView {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4853, arrayOf(), TextView::class.java)
            if (result.isSupported) {
                return result.result as TextView
            }
            return soldPercentView
        }

        private val normalPriceDescView = itemView.findViewById<TextView>(R.id.tv_normal_price_desc)
        private val buyView = itemView.findViewById<TextView>(R.id.tv_buy)
        fun getNormalPriceDescView(): TextView {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4854, arrayOf(), TextView::class.java)
            if (result.isSupported) {
                return result.result as TextView
            }
            return normalPriceDescView
        }

        fun getBuyView(): TextView {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4855, arrayOf(), TextView::class.java)
            if (result.isSupported) {
                return result.result as TextView
            }
            return buyView
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Inflates against the parent so layout parameters resolve, with attachToRoot false because
     * RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, group: ViewGroup): XsqgBuyingVH {
        val result = PatchProxy.proxy(arrayOf<Any>(inflater, group), this, changeQuickRedirect, false, 4843, arrayOf(LayoutInflater::class.java, ViewGroup::class.java), XsqgBuyingVH::class.java)
        if (result.isSupported) {
            return result.result as XsqgBuyingVH
        }
        return XsqgBuyingVH(inflater.inflate(R.layout.goods_item_xsqg_buying, group, false))
    }

    /**
     * The binder-level redirect passed to every PatchProxy call in XsqgBuyingVB's own methods. It
     * starts as null.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
