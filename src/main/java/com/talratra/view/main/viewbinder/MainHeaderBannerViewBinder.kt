/*
 * Binds the home page's header block: an image carousel with page dots and a rule link, a privacy
 * panel that takes the carousel's place while a saved flag is set, an optional full-width
 * background image, a middle ad image and a five-column grid of hot categories. onBindViewHolder
 * sets each view's visibility, size and listeners from one MainBannerModel, and
 * onViewAttachedToWindow and onViewDetachedFromWindow start and stop the carousel's timed paging.
 * The isFull flag written during binding is read later by the nested category binder to pick its
 * text color. Clicks on the rule link, privacy panel, background, ad and categories go through
 * listener classes that build an AspectJ join point and pass it to AspectManager.
 */
package com.talratra.view.main.viewbinder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.bigkoo.convenientbanner.listener.OnPageChangeListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import app.login.oneclick.FullSpanAdapter
import app.common.util.dpToPx
import app.common.util.dpToPxInt
import app.common.util.setTextColorRes
import app.aspect.AspectManager
import app.guard.LinkRouter
import com.common.base.utils.SPUtils
import com.common.base.view.GImageView
import com.common.core.env.AppEnvironment
import com.common.yao.view.widget.itemdecoration.GridSpacingItemDecoration
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.common.base.utils.ScreenUtils
import com.talratra.R
import com.talratra.model.Banner
import com.talratra.model.HotCategory
import com.talratra.model.MainBannerModel
import f.x.e.a.viewbinder.MainHeaderBannerViewBinderAAPatch
import f.x.e.a.viewbinder.MainHeaderBannerViewBinderEPatch
import f.x.e.a.viewbinder.MainHeaderBannerViewBinderFPatch
import f.x.e.a.viewbinder.MainHeaderBannerViewBinderGPatch
import f.x.e.a.viewbinder.MainHeaderBannerViewBinderHPatch
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Binder for a single header row; every child view is looked up with findViewById on each bind, so
 * nothing is cached in the holder.
 */
class MainHeaderBannerViewBinder : FullSpanAdapter<MainBannerModel, MainHeaderBannerViewBinder.MainHeaderBannerViewHolder>() {

    /**
     * Carousel width used in the immersive layout, scaled from a 375-wide design to 359; on a 1080
     * px wide screen 1080 * 359 / 375 = 1033 by integer division.
     */
    val bannerWidth: Int = AppEnvironment.screenSize()[0] * 359 / 375

    /**
     * Width of one category cell: screen width minus 120 dp, split over the five grid columns. If
     * dpToPxInt(120) gives 360 on a 1080 px screen, each cell is (1080 - 360) / 5 = 144 px.
     */
    val mFenleiWidth: Int = (AppEnvironment.screenSize()[0] - dpToPxInt(120)) / 5

    /**
     * Shared state: written in onBindViewHolder when the model has an immersion image, then read
     * by FenleiTabViewBinder to choose white or dark category labels. It is only rewritten when
     * the model has carousel items, so a model with none keeps the previous value.
     */
    var isFull: Boolean = false

    /**
     * Set by the host; when null the privacy panel is shown but gets no click listener.
     */
    var onPrivacyClick: (() -> Unit)? = null

    /**
     * Rows are recycled, so every branch sets visibility and listeners both ways; leaving out an
     * else branch would let state from an earlier bind show through.
     */
    override fun onBindViewHolder(holder: MainHeaderBannerViewHolder, item: MainBannerModel) {
        if (item.banner.isNotEmpty()) {
            holder.itemView.findViewById<FrameLayout>(R.id.fl_banner).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_rule).setOnClickListener(RuleClickListener())

            // True only when the immersion image URL is neither null nor empty.
            isFull = !TextUtils.isEmpty(item.immersion?.img)
            // Defaults to true, so until something stores false under this key the privacy panel
            // is shown and the carousel, rule link and dots stay hidden.
            val isShow = SPUtils.getBoolean("FIRST_OPEN_APP_PRIVACY", true)
            // 显示隐私政策弹窗
            if (isShow) {
                holder.itemView.findViewById<ConstraintLayout>(R.id.cl_secret).visibility = View.VISIBLE
                holder.itemView.findViewById<ConvenientBanner<Banner>>(R.id.banner).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.tv_rule).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.ll_indicator).visibility = View.GONE
                // The panel's click listener wraps the current callback, so a callback assigned
                // after binding takes effect only on the next bind.
                onPrivacyClick?.let {
                    holder.itemView.findViewById<ConstraintLayout>(R.id.cl_secret).setOnClickListener(SecretClickListener(it))
                }
            } else {
                holder.itemView.findViewById<ConstraintLayout>(R.id.cl_secret).visibility = View.GONE
                holder.itemView.findViewById<ConvenientBanner<Banner>>(R.id.banner).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tv_rule).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.ll_indicator).visibility = View.VISIBLE
                // Clears the listener a recycled row may still hold from a bind where the panel
                // was shown.
                holder.itemView.findViewById<ConstraintLayout>(R.id.cl_secret).setOnClickListener(null)
            }

            // 判断是否为沉浸式样式
            if (isFull) {
                // Immersive layout: the background image is shown and clickable, and the carousel
                // gets the fixed bannerWidth.
                holder.itemView.findViewById<GImageView>(R.id.iv_bg).visibility = View.VISIBLE
                holder.itemView.findViewById<GImageView>(R.id.iv_bg).loadImage(item.immersion?.img)
                holder.itemView.findViewById<GImageView>(R.id.iv_bg).setOnClickListener(ImmersionClickListener(item))
                // Half of 16/375 of the screen width per side; on a 1080 px screen 1080 * 16 / 375
                // = 46, then / 2 = 23 px.
                val fenleiPadding = AppEnvironment.screenSize()[0] * 16 / 375 / 2
                holder.itemView.findViewById<FrameLayout>(R.id.fl_banner).setPadding(fenleiPadding, dpToPx(6.0f), fenleiPadding, 0)
                // 设置banner宽度
                holder.itemView.findViewById<ConvenientBanner<Banner>>(R.id.banner)?.run {
                    this.layoutParams.width = bannerWidth
                }
            } else {
                holder.itemView.findViewById<GImageView>(R.id.iv_bg).visibility = View.GONE
                holder.itemView.findViewById<FrameLayout>(R.id.fl_banner).setPadding(dpToPxInt(8), dpToPxInt(4), dpToPxInt(8), 0)
                // 设置banner宽度
                holder.itemView.findViewById<ConvenientBanner<Banner>>(R.id.banner)?.run {
                    // Non-immersive layout lets the carousel fill its frame; its height is
                    // overwritten with a ratio in onViewAttachedToWindow.
                    this.layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                    this.layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
                }
            }

            // 设置banner数据
            val bannerPicUrls = mutableListOf<Banner>()
            // Keeps only items with a non-empty img_119, the URL BannerViewHolder loads; if none
            // remain the carousel is hidden.
            for (b in item.banner) {
                if (!b.img_119.isNullOrEmpty()) {
                    bannerPicUrls.add(b)
                }
            }
            if (bannerPicUrls.isNotEmpty()) {
                // Reapplies the privacy rule, so the carousel stays hidden while the privacy panel
                // is showing.
                holder.itemView.findViewById<ConvenientBanner<Banner>>(R.id.banner).visibility = if (isShow) View.GONE else View.VISIBLE
                holder.itemView.findViewById<ConvenientBanner<Banner>>(R.id.banner).apply {
                    // Each page is inflated from item_main_banner and filled by
                    // BannerViewHolder.updateUI.
                    this.setPages(object : CBViewHolderCreator {
                        override fun createHolder(itemView: View): Holder<*> {
                            return BannerViewHolder(itemView)
                        }

                        override fun getLayoutId(): Int {
                            return R.layout.item_main_banner
                        }
                    }, item.banner).setOnItemClickListener {
                        // The click position indexes item.banner, the same list passed to
                        // setPages.
                        LinkRouter.openLink(item.banner[it].url)
                    }
                    // With a single item, looping and manual swiping are both turned off.
                    this.setCanLoop(item.banner.size > 1)
                    this.setManualPageable(item.banner.size > 1)

                    // Clears dots from an earlier bind so rebinding does not append a second set.
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_indicator).removeAllViews()

                    // 指示器
                    for (i in 0 until item.banner.size) {
                        val pointView = ImageView(holder.itemView.context)
                        // One dot per item; the first starts selected, matching the page set by
                        // setFirstItemPos(0) on attach.
                        pointView.setImageResource(if (i == 0) R.drawable.yao_indicator_selected_v130 else R.drawable.yao_indicator_unselected_v130)
                        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        params.rightMargin = AppEnvironment.scaleDp(6)
                        holder.itemView.findViewById<LinearLayout>(R.id.ll_indicator).addView(pointView, params)
                    }

                    this.setOnPageChangeListener(object : OnPageChangeListener {
                        // Marks only the dot whose index equals the selected page and resets every
                        // other one; for 3 dots and index 1 the dots read unselected, selected,
                        // unselected.
                        override fun onPageSelected(index: Int) {
                            // 选中变化
                            for (i in 0 until holder.itemView.findViewById<LinearLayout>(R.id.ll_indicator).childCount) {
                                if (i == index) {
                                    holder.itemView.findViewById<LinearLayout>(R.id.ll_indicator).getChildAt(i).run {
                                        (this as ImageView).setImageResource(R.drawable.yao_indicator_selected_v130)
                                    }
                                } else {
                                    holder.itemView.findViewById<LinearLayout>(R.id.ll_indicator).getChildAt(i).run {
                                        (this as ImageView).setImageResource(R.drawable.yao_indicator_unselected_v130)
                                    }
                                }
                            }
                        }

                        // Scroll callbacks are required by the interface but unused here.
                        override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                        }

                        override fun onScrollStateChanged(recyclerView: RecyclerView?, event: Int) {
                        }
                    })
                }
            } else {
                holder.itemView.findViewById<ConvenientBanner<Banner>>(R.id.banner).visibility = View.GONE
            }
        } else {
            holder.itemView.findViewById<FrameLayout>(R.id.fl_banner).visibility = View.GONE
        }

        // 中部广告
        if (item.central_banner != null && !item.central_banner.img_url.isNullOrEmpty()) {
            holder.itemView.findViewById<GImageView>(R.id.iv_ad).visibility = View.VISIBLE
            holder.itemView.findViewById<GImageView>(R.id.iv_ad).loadImage(item.central_banner.img_url)
            holder.itemView.findViewById<GImageView>(R.id.iv_ad).setOnClickListener(CentralBannerClickListener(item))
        } else {
            holder.itemView.findViewById<GImageView>(R.id.iv_ad).visibility = View.GONE
        }

        // 热门分类tab
        if (item.hotCategory.isNullOrEmpty()) {
            holder.itemView.findViewById<RecyclerView>(R.id.recycler_fenlei).visibility = View.GONE
        } else {
            holder.itemView.findViewById<RecyclerView>(R.id.recycler_fenlei).run {
                this.visibility = View.VISIBLE
                val gridLayoutManager = GridLayoutManager(context, 5)
                // Count is read before the loop because each removal shrinks it; removing at index
                // 0 each time clears them all. Without this, every rebind would stack another
                // spacing decoration and widen the gaps.
                val removeCount = this.itemDecorationCount
                for (i in 0 until removeCount) {
                    this.removeItemDecorationAt(0)
                }

                val fenleiPadding = dpToPxInt(12)
                // Five columns with 12 dp spacing; false is passed as the third argument.
                this.addItemDecoration(GridSpacingItemDecoration(5, fenleiPadding, false))
                layoutManager = gridLayoutManager
                // A fresh adapter on each bind, with the category list as its items.
                val adapter = MultiTypeAdapter()
                adapter.register(HotCategory::class.java, FenleiTabViewBinder())
                adapter.items = item.hotCategory
                adapter.notifyDataSetChanged()
                this.adapter = adapter
            }

        }

    }

    /**
     * Runs when the row comes on screen; the model is fetched by adapter position.
     */
    override fun onViewAttachedToWindow(holder: MainHeaderBannerViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The cast assumes the item at this position is a MainBannerModel.
        val data = adapterItems[holder.adapterPosition] as MainBannerModel

        // 设置banner数据
        val bannerPicUrls = mutableListOf<Banner>()
        for (b in data.banner) {
            if (!b.img_119.isNullOrEmpty()) {
                bannerPicUrls.add(b)
            }
        }
        if (bannerPicUrls.isNotEmpty()) {
            holder.itemView.findViewById<ConvenientBanner<Banner>>(R.id.banner).run {
                // Height keeps the 359:88 design ratio of bannerWidth; for bannerWidth 1033 that
                // is 1033 * 88 / 359 = 253 px.
                layoutParams.height = bannerWidth * 88 / 359
                this.setFirstItemPos(0)
                // Resets to the first page and auto-advances every 5000 ms while the row is
                // attached.
                this.startTurning(5000L)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: MainHeaderBannerViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Pairs with startTurning so the carousel stops paging once the row leaves the screen.
        holder.itemView.findViewById<ConvenientBanner<Banner>>(R.id.banner).stopTurning()
    }

    class MainHeaderBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(inflater: LayoutInflater, group: ViewGroup): MainHeaderBannerViewHolder {
        return MainHeaderBannerViewHolder(inflater.inflate(R.layout.main_banner, group, false))
    }

    /**
     * Page holder for the carousel; initView runs before updateUI, which relies on ivBanner
     * already being set.
     */
    inner class BannerViewHolder(itemView: View) : Holder<Banner>(itemView) {

        lateinit var ivBanner: GImageView

        override fun initView(itemView: View) {
            ivBanner = itemView.findViewById(R.id.iv_banner)
        }

        /**
         * Sizes each page from the current screen width rather than from the carousel's layout
         * params.
         */
        override fun updateUI(data: Banner) {
            var screenWidth = ScreenUtils.getScreenWidth(ivBanner.context)
            screenWidth = screenWidth - AppEnvironment.scaleDp(16)
            ivBanner.layoutParams.width = screenWidth
            // Keeps the 359:88 ratio through scaled dp values; the scaling cancels, so a 1032 px
            // width gives about 1032 * 88 / 359 = 252 px.
            ivBanner.layoutParams.height = screenWidth * AppEnvironment.scaleDp(88) / AppEnvironment.scaleDp(359)
            // Loads img_119 with corners rounded by 8 dp.
            Glide.with(ivBanner.context).load(data.img_119).apply(RequestOptions.bitmapTransform(RoundedCorners(dpToPxInt(8)))).into(ivBanner)
        }

    }

    /**
     * Inner class so it can read isFull and mFenleiWidth from the outer binder.
     */
    inner class FenleiTabViewBinder : ItemViewBinder<HotCategory, FenleiItemViewHolder>() {
        override fun onCreateViewHolder(inflater: LayoutInflater, group: ViewGroup): FenleiItemViewHolder {
            return FenleiItemViewHolder(inflater.inflate(R.layout.item_main_fenlei_v130, group, false))
        }

        override fun onBindViewHolder(holder: FenleiItemViewHolder, category: HotCategory) {
            holder.itemView.findViewById<GImageView>(R.id.iv_fenlei).loadImage(category.pic_url)
            holder.itemView.findViewById<TextView>(R.id.tv_name).text = category.name
            // The label is white over the immersive background and dark otherwise.
            holder.itemView.findViewById<TextView>(R.id.tv_name).setTextColorRes(if (isFull) R.color.color_ffffff else R.color.color_1f222a)
            holder.itemView.findViewById<LinearLayout>(R.id.ll_fenlei).run {
                this.layoutParams.width = mFenleiWidth
            }
            // Icon is the smaller of 52 dp and the cell width; at density 3, 52 dp is 156 px, so a
            // 144 px cell gives a 144 px icon.
            val picSize = if (mFenleiWidth > dpToPxInt(52)) dpToPxInt(52) else mFenleiWidth
            holder.itemView.findViewById<GImageView>(R.id.iv_fenlei).run {
                this.layoutParams.width = picSize
                this.layoutParams.height = picSize
            }
            // The whole cell is clickable, not only the icon.
            holder.itemView.setOnClickListener(FenleiItemClickListener(category))
        }
    }

    inner class FenleiItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    /**
     * onClick does no navigation itself; it builds a join point from staticPart and passes a patch
     * object holding this, the view and the join point to AspectManager.aroundClick. The four
     * listeners below follow the same pattern.
     */
    class RuleClickListener() : View.OnClickListener {
        override fun onClick(view: View?) {
            // makeJP joins the static signature with this listener as both this and target, and
            // the clicked view as the argument.
            val joinPoint = Factory.makeJP(staticPart, this, this, view)
            AspectManager.aspectOf().aroundClick(MainHeaderBannerViewBinderEPatch(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            /**
             * Built once per class: a method-execution signature for onClick(View) returning void,
             * with the file name as its source.
             */
            private val staticPart: JoinPoint.StaticPart = Factory("MainHeaderBannerViewBinder.kt", RuleClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.view.main.viewbinder.MainHeaderBannerViewBinder\$RuleClickListener", "android.view.View", "view", "", "void"), 0)
            }

            /**
             * Holds this listener's action: it opens the /main/rule route through ARouter and
             * ignores its view and joinPoint arguments.
             */
            @JvmStatic
            fun navigateToRule(listener: RuleClickListener, view: View?, joinPoint: JoinPoint) {
                ARouter.getInstance().build("/main/rule").navigation()
            }
        }
    }

    /**
     * Wraps the host's privacy callback; the action runs the callback with no arguments.
     */
    class SecretClickListener(private val callback: () -> Unit) : View.OnClickListener {
        override fun onClick(view: View?) {
            val joinPoint = Factory.makeJP(staticPart, this, this, view)
            AspectManager.aspectOf().aroundClick(MainHeaderBannerViewBinderFPatch(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val staticPart: JoinPoint.StaticPart = Factory("MainHeaderBannerViewBinder.kt", SecretClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.view.main.viewbinder.MainHeaderBannerViewBinder\$SecretClickListener", "android.view.View", "view", "", "void"), 0)
            }

            @JvmStatic
            fun invokeCallback(listener: SecretClickListener, view: View?, joinPoint: JoinPoint) {
                // Runs the callback captured when the listener was created.
                listener.callback.invoke()
            }
        }
    }

    /**
     * Holds the whole model so the link is read when clicked.
     */
    class ImmersionClickListener(private val item: MainBannerModel) : View.OnClickListener {
        override fun onClick(view: View?) {
            val joinPoint = Factory.makeJP(staticPart, this, this, view)
            AspectManager.aspectOf().aroundClick(MainHeaderBannerViewBinderGPatch(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val staticPart: JoinPoint.StaticPart = Factory("MainHeaderBannerViewBinder.kt", ImmersionClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.view.main.viewbinder.MainHeaderBannerViewBinder\$ImmersionClickListener", "android.view.View", "view", "", "void"), 0)
            }

            @JvmStatic
            fun openImmersionHref(listener: ImmersionClickListener, view: View?, joinPoint: JoinPoint) {
                // Opens immersion.href, passing null if the model has no immersion.
                LinkRouter.openLink(listener.item.immersion?.href)
            }
        }
    }

    /**
     * Used for the middle ad image, shown only when central_banner has a non-empty img_url.
     */
    class CentralBannerClickListener(private val item: MainBannerModel) : View.OnClickListener {
        override fun onClick(view: View?) {
            val joinPoint = Factory.makeJP(staticPart, this, this, view)
            AspectManager.aspectOf().aroundClick(MainHeaderBannerViewBinderHPatch(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val staticPart: JoinPoint.StaticPart = Factory("MainHeaderBannerViewBinder.kt", CentralBannerClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.view.main.viewbinder.MainHeaderBannerViewBinder\$CentralBannerClickListener", "android.view.View", "view", "", "void"), 0)
            }

            @JvmStatic
            fun openCentralHref(listener: CentralBannerClickListener, view: View?, joinPoint: JoinPoint) {
                // Opens central_banner.href through LinkRouter, or null if central_banner is
                // missing.
                LinkRouter.openLink(listener.item.central_banner?.href)
            }
        }
    }

    /**
     * One instance per category cell, created on each bind of that cell.
     */
    class FenleiItemClickListener(private val category: HotCategory) : View.OnClickListener {
        override fun onClick(view: View?) {
            val joinPoint = Factory.makeJP(staticPart, this, this, view)
            AspectManager.aspectOf().aroundClick(MainHeaderBannerViewBinderAAPatch(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val staticPart: JoinPoint.StaticPart = Factory("MainHeaderBannerViewBinder.kt", FenleiItemClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.view.main.viewbinder.MainHeaderBannerViewBinder\$FenleiItemClickListener", "android.view.View", "view", "", "void"), 0)
            }

            @JvmStatic
            fun openHref(listener: FenleiItemClickListener, view: View?, joinPoint: JoinPoint) {
                // Opens the category's href through LinkRouter.
                LinkRouter.openLink(listener.category.href)
            }
        }
    }
}
