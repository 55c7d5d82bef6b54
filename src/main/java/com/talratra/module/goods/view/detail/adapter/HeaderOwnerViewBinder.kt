/*
 * Binds the goods-detail header item in a multitype list and shows one of two layouts, chosen by
 * item.isOnsale: a flash-sale layout or a regular price layout. In the sale branch it starts a
 * countdown, fills a list of recent viewers that scrolls by itself on a 2-second RxJava interval,
 * and plays an AnimatorSet on the recent-buyer label with a SaleAnimListener attached. Every
 * interval subscription goes into one CompositeDisposable owned by the binder. That container is
 * cleared at the start of each full bind and when a view is recycled, so only the latest bind
 * keeps ticking. The payload overload updates only the image or the prices, without a full rebind.
 */
package com.talratra.module.goods.view.detail.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.common.base.util.ClipboardHelper
import com.bumptech.glide.Glide
import com.common.yao.view.widget.CountDownView
import com.common.yao.view.widget.fonttextview.BoldPriceView
import com.common.yao.view.widget.itemdecoration.HItemDecoration
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.Header
import com.talratra.module.goods.bean.PriceBean

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

/**
 * State such as topIndex, currentItem, animSet, the scroller and the scroll adapter lives on the
 * binder, not on the holder, so every holder this binder binds shares it.
 */
class HeaderOwnerViewBinder(val context: Context, val listener: (String, Int) -> Unit) :
    ItemViewBinder<Header, HeaderOwnerViewBinder.ViewHolder>() {
    /**
     * Picks which buyed entry is shown in tv_top, taken modulo the list size; for example,
     * topIndex 5 with 3 entries shows entry 2.
     */
    private var topIndex = 0
    /**
     * Called when the sale countdown reaches its end; the default does nothing.
     */
    var onsaleFinish: () -> Unit = {}
    /**
     * clear() disposes the subscriptions it holds but leaves the container usable, so later binds
     * can add to it again.
     */
    private val mCompositeDisposable = CompositeDisposable()

    inner class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val img: ImageView = itemView.findViewById(R.id.goods_detail_img)
        val actImg: ImageView = itemView.findViewById(R.id.goods_detail_header_iv_act)
        val tvRmb: TextView = itemView.findViewById(R.id.rmb)
        val tvPrice: TextView = itemView.findViewById(R.id.goods_tv_price)
        val tvOriPrice: TextView = itemView.findViewById(R.id.goods_tv_oriPrice)
        val tvTitle: TextView = itemView.findViewById(R.id.goods_tv_title)
        val recycler_bottom = itemView.findViewById<RecyclerView>(R.id.recycler_bottom)
        val tv_top = itemView.findViewById<TextView>(R.id.tv_top)
        val gp_bg_price = itemView.findViewById<Group>(R.id.gp_bg_price)
        val cl_sale_bg = itemView.findViewById<ConstraintLayout>(R.id.cl_sale_bg)
        val tv_bg_price_desc = itemView.findViewById<TextView>(R.id.tv_bg_price_desc)
        val tv_bg_price = itemView.findViewById<BoldPriceView>(R.id.tv_bg_price)
        val tv_price_desc = itemView.findViewById<TextView>(R.id.tv_price_desc)
        val tv_price = itemView.findViewById<BoldPriceView>(R.id.tv_price)
        val tv_price_symbol = itemView.findViewById<BoldPriceView>(R.id.tv_price_symbol)
        val tv_common_price = itemView.findViewById<TextView>(R.id.tv_common_price)
        val tv_sold_num = itemView.findViewById<TextView>(R.id.tv_sold_num)
        val countDownView = itemView.findViewById<CountDownView>(R.id.countDownView)
        val tv_time_left_desc = itemView.findViewById<TextView>(R.id.tv_time_left_desc)


        init {
            // Registering the listener makes the whole row clickable, but onClick is empty, so a
            // tap has no effect here.
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
        }
    }

    //平滑滚动器
    private val smoothScroller: LinearSmoothScroller by lazy {
        // Built once per binder and reused for every tick; only its targetPosition changes between
        // scrolls.
        object : LinearSmoothScroller(context) {
            //控制滚动速度，返回滚动一个像素所需的毫秒数
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                // At 5 ms per pixel, a 48 px row takes about 240 ms to scroll, well inside the
                // 2-second tick.
                return 5f
            }

            //垂直滚动时，目标项对齐到顶部
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
    }
    /**
     * Index of the next row to scroll to. It is post-incremented on each tick and not reset in
     * this class, so the position carries over between binds.
     */
    private var currentItem = 0

    override fun onBindViewHolder(holder: ViewHolder, item: Header) {
        // Drops the previous bind's interval so that two timers do not both advance currentItem.
        mCompositeDisposable.clear()
        holder.tvPrice.text = item.price
        holder.tvTitle.text = item.title
        holder.tvOriPrice.visibility = View.VISIBLE
        // The span covers index 0 to 1, which is only the ¥ sign, at 14 dp. For example, oriPrice
        // "59" becomes "¥59" with a small ¥. A null oriPrice shows "¥0".
        holder.tvOriPrice.text = SpannableString("¥${item.oriPrice ?: "0"}").apply {
            this.setSpan(AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val img = item.img
        if (!img.isNullOrEmpty())
            // Only the first image of the list is loaded.
            Glide.with(holder.itemView.context).load(img[0]).into(holder.img)
        // Hidden by default; only the regular branch shows it, and only when the first promotion
        // has a detail_img.
        holder.actImg.visibility = View.GONE
        if (item.isOnsale) {
            (holder.tvTitle.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // The sale layout uses a 10 dp title margin, while the regular layout uses 5 dp.
                topMargin = ClipboardHelper.dp2px(10)
            }
            holder.tvRmb.visibility = View.GONE
            holder.tvPrice.visibility = View.GONE
            holder.tvOriPrice.visibility = View.GONE
            holder.gp_bg_price.visibility = View.VISIBLE
            holder.cl_sale_bg.visibility = View.VISIBLE
            holder.tv_top.visibility = View.VISIBLE
            holder.tv_bg_price_desc.text = item.onsale?.super_time
            holder.tv_bg_price.text = item.onsale?.super_price
            holder.tv_price_desc.text = item.onsale?.sale_price_text
            holder.tv_price.text = item.onsale?.sale_price
            // Kotlin string templates print a null value as "null". For example, a null saled_num
            // yields "已售null件".
            holder.tv_common_price.text = "${item.onsale?.show_price_text}¥${item.onsale?.show_price}" //显示价格
            holder.tv_sold_num.text = "已售${item.onsale?.saled_num}件" //已售
            // The elvis operator binds tighter than >, so a null onsale or a null stock counts as
            // 0 and takes the sold-out branch.
            if (item.onsale?.stock ?: 0 > 0) { //还有库存【距结束仅剩】
                holder.tv_time_left_desc.apply {
                    text = "距结束仅剩"
                    textSize = 10f
                    (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = ClipboardHelper.dp2px(0)
                        bottomMargin = ClipboardHelper.dp2px(2)
                    }
                }
                holder.tv_price_desc.setTextColor(context.resources.getColor(R.color.color_ff5a2f))
                holder.tv_price.setTextColor(context.resources.getColor(R.color.color_ff5a2f))
                holder.tv_price_symbol.setTextColor(context.resources.getColor(R.color.color_ff5a2f))
                // apply returns its non-null receiver, so the run block below runs only when
                // onsale or rest_time is null. rest_time is multiplied by 1000; for example, 90
                // becomes 90000 for startCountDown.
                item.onsale?.rest_time?.apply {
                    if (this > 0) {
                        //显示倒计时
                        holder.countDownView.visibility = View.VISIBLE
                        holder.countDownView.startCountDown(this * 1000L)
                        // Runs later, when the countdown finishes. It switches to the grey
                        // finished background and colors, then notifies onsaleFinish.
                        holder.countDownView.end = {
                            //倒计时结束
                            holder.cl_sale_bg.setBackgroundResource(R.mipmap.goods_ic_bg_sale_finish)
                            holder.tv_price_desc.setTextColor(context.resources.getColor(R.color.color_999ca6))
                            holder.tv_price.setTextColor(context.resources.getColor(R.color.color_999ca6))
                            holder.tv_price_symbol.setTextColor(context.resources.getColor(R.color.color_999ca6))
                            onsaleFinish()

                        }
                    } else {
                        // INVISIBLE keeps the view's space in the layout, while the sold-out
                        // branch uses GONE to free that space.
                        holder.countDownView.visibility = View.INVISIBLE
                    }
                } ?: kotlin.run {
                    holder.countDownView.visibility = View.INVISIBLE
                }
                // Set on every bind so that a reused holder that last showed the finished
                // background is reset. The end callback can still replace it later.
                holder.cl_sale_bg.setBackgroundResource(R.mipmap.goods_ic_bg_sale)
            } else { //已抢光
                holder.tv_time_left_desc.apply {
                    text = "已抢光"
                    textSize = 14f
                    (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = ClipboardHelper.dp2px(5)
                        bottomMargin = ClipboardHelper.dp2px(0)
                    }
                }
                holder.tv_price_desc.setTextColor(context.resources.getColor(R.color.color_999ca6))
                holder.tv_price.setTextColor(context.resources.getColor(R.color.color_999ca6))
                holder.tv_price_symbol.setTextColor(context.resources.getColor(R.color.color_999ca6))
                holder.countDownView.visibility = View.GONE
                holder.cl_sale_bg.setBackgroundResource(R.mipmap.goods_ic_bg_sale_finish)
            }
            holder.recycler_bottom.apply {
                visibility = View.VISIBLE
                // A fresh LinearLayoutManager is attached on each bind.
                layoutManager = LinearLayoutManager(this.context)
                if (itemDecorationCount > 0) {
                    // Removing the old decoration before adding a new one stops the spacing from
                    // piling up across rebinds.
                    removeItemDecorationAt(0)
                }
                addItemDecoration(
                    HItemDecoration(
                        ClipboardHelper.dp2px(5),
                        resources.getColor(R.color.color_00000000)
                    )
                )
                adapter = scrollAdapter
                // Three 16 dp rows plus two 5 dp gaps give 58 dp, so exactly three rows are
                // visible.
                layoutParams.height = ClipboardHelper.dp2px(16) * 3 + ClipboardHelper.dp2px(5) * 2
                // Returning true consumes every touch, so the user cannot scroll the list; only
                // the timer moves it.
                setOnTouchListener { _, _ ->
                    true
                }
            }
            // The shared adapter's data is replaced on every bind and then refreshed with
            // notifyDataSetChanged.
            scrollAdapter.getData().clear()

            //最近浏览
            if (!item.onsale?.history?.viewed.isNullOrEmpty()) {
                scrollAdapter.getData().addAll(item.onsale?.history?.viewed!!)
            }
            scrollAdapter.notifyDataSetChanged()
            //最近购买
            if (!item.onsale?.history?.buyed.isNullOrEmpty()) {
                // The non-null assertions here rely on the isNullOrEmpty check just above.
                holder.tv_top.text = item.onsale?.history?.buyed!![topIndex.rem(item.onsale!!.history!!.buyed!!.size)].text
                val drawable = GradientDrawable().apply {
                    cornerRadius = ClipboardHelper.dp2px(2).toFloat()
                    // Color.parseColor throws IllegalArgumentException when it cannot parse the
                    // color string.
                    setColor(
                        Color.parseColor(
                            item.onsale?.history?.buyed!![topIndex.rem(
                                item.onsale!!.history!!.buyed!!.size
                            )].color
                        )
                    )
                }
                holder.tv_top.background = drawable
            }

            // The label slides in from 400 px to the right over 1 s. Alpha then holds at 1 for the
            // first second and fades to 0 during the second second.
            val transAni = ObjectAnimator.ofFloat(holder.tv_top, "translationX", 400f, 0f).apply {
                duration = 1000
            }
            val alphaAni = ObjectAnimator.ofFloat(holder.tv_top, "alpha", 1f, 1f, 0f).apply {
                duration = 2000
            }
            //集合动画
            if (!animSet.isStarted && !animSet.isRunning ) {
                animSet.apply {
                    play(transAni).before(alphaAni)
                    // A mutable boolean box that starts as true and is handed to the listener.
                    val isFirst = Ref.BooleanRef()
                    isFirst.element = true
                    addListener(SaleAnimListener(item, isFirst, this@HeaderOwnerViewBinder, holder))
                    start()
                }
            }

            // Restores the scroll position before the timer starts moving the list again.
            holder.recycler_bottom.layoutManager?.scrollToPosition(currentItem)
            // interval emits at once and then every 2 s off the main thread; post moves the scroll
            // onto the UI thread. For example, with currentItem 4 the first tick targets row 4,
            // where the list already is, and the next tick targets row 5.
            mCompositeDisposable.add(Flowable.interval(0, 2, TimeUnit.SECONDS)
                .subscribe {
                    holder.recycler_bottom.post {
                        smoothScroller.targetPosition = currentItem++
                        holder.recycler_bottom.layoutManager?.startSmoothScroll(smoothScroller)
                    }
                }
            )
        } else {
            // Only the first promotion's detail_img is used.
            item.promition?.takeIf { it.isNotEmpty() }?.also {
                it[0].detail_img?.also {
                    holder.actImg.visibility = View.VISIBLE
                    Glide.with(holder.itemView.context).load(it).into(holder.actImg)
                }
            }
            (holder.tvTitle.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = ClipboardHelper.dp2px(5)
            }
            holder.tvPrice.text = item.price
            holder.tvRmb.visibility = View.VISIBLE
            holder.tvPrice.visibility = View.VISIBLE
            holder.recycler_bottom.visibility = View.GONE
            holder.tv_top.visibility = View.GONE
            holder.gp_bg_price.visibility = View.GONE
            holder.cl_sale_bg.visibility = View.GONE

            holder.tvPrice.setTextColor(context.resources.getColor(R.color.color_1A1B1F))
            holder.tvRmb.setTextColor(context.resources.getColor(R.color.color_1A1B1F))
            if (!TextUtils.isEmpty(item.oriPrice)) {
                holder.tvOriPrice.visibility = View.VISIBLE
                holder.tvOriPrice.text = "¥" + item.oriPrice
                val paint = holder.tvOriPrice.paint
                // Assigning flags replaces every paint flag with the strike-through flag, which is
                // why anti-aliasing is switched back on next.
                paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                holder.tvOriPrice.paint.isAntiAlias = true
            } else {
                holder.tvOriPrice.visibility = View.GONE
            }
        }
    }

    /**
     * One adapter instance, created lazily, serves every bind of this binder.
     */
    private val scrollAdapter: ScrollerItemAdapter by lazy {
        ScrollerItemAdapter()
    }
    /**
     * Public and shared across holders; it is started only when it is neither started nor running.
     */
    val animSet = AnimatorSet()

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: Header,
        payloads: List<Any>
    ) {
        // An empty payload list falls back to the full two-argument bind.
        if (payloads.isNullOrEmpty()) {
            super.onBindViewHolder(holder, item, payloads)
        } else {
            payloads.forEach {
                if (it is String) {
                    item.img?.also { img ->
                        img[0] = it
                        Glide.with(holder.itemView.context).load(img[0]).into(holder.img)
                    }
                } else {
                    if (it is PriceBean) {
                        item.price = it.price
                        // The struck original price is taken from commission_price.
                        item.oriPrice = it.commission_price
                        holder.tvPrice.text = item.price
                        holder.tvOriPrice.text = item.oriPrice
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val view = inflater.inflate(R.layout.goods_item_header_owner, parent, false)
        return ViewHolder(view)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        // Stops ticks from scrolling a holder that is no longer shown. The clear is binder-wide,
        // so it also drops the interval of any other bound holder.
        mCompositeDisposable.clear()
        super.onViewRecycled(holder)
    }
}
