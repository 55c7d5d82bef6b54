/*
 * Fills the hot-brand detail screen each time the observed HotBrandDetailModel changes, by looking
 * up the activity's views and writing into them directly. The header is always filled. The on-sale
 * block, the hot-goods strip and the ad image are each shown and filled when their part of the
 * model is non-null, and hidden otherwise. Clicks go to listeners that are built with the model
 * data they read later. Each call rewrites visibility, text and the goods rows, so repeated
 * updates replace the previous content.
 */
package com.talratra.module.goods.view.brand

import android.animation.ObjectAnimator
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import com.common.base.util.ClipboardHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.common.base.view.GImageView
import com.common.yao.view.widget.fonttextview.BoldPriceView
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.HotBrandDetailModel

class BrandDetailObserver( val activity: HotBrandDetailActivity) : Observer<HotBrandDetailModel> {

  /**
   * The model must be non-null; its first use asserts it with !! and throws otherwise.
   */
  override fun onChanged(model: HotBrandDetailModel?) {

    //---------------top------------
    Glide.with(activity)
      .load(model!!.logo)
      .apply(RequestOptions.bitmapTransform(CircleCrop()))
      .into(activity.findViewById<GImageView>(R.id.iv_logo))

    activity.findViewById<TextView>(R.id.tv_name).text = model.name
    activity.findViewById<TextView>(R.id.tv_title).text = model.name
    activity.findViewById<GImageView>(R.id.iv_header_bg).loadImage(model.back)

    // 促销商品
    if (model.onsale != null) {
      // With an on-sale block, the brand section sits 10dp below it; without one, it gets 24dp
      // instead. Both branches assume MarginLayoutParams.
      activity.findViewById<View>(R.id.view_brand_bg).layoutParams.apply {
        (this as ViewGroup.MarginLayoutParams).topMargin = ClipboardHelper.dpToPx(10)
      }
      // Every on-sale view is made visible first, and the checks below hide tv_reduce, pb and
      // tv_percent again when their data is missing, so this order matters.
      activity.findViewById<View>(R.id.view_onsale_bg).visibility = View.VISIBLE
      activity.findViewById<ImageView>(R.id.iv_onsale).visibility = View.VISIBLE
      activity.findViewById<TextView>(R.id.tv_onsale_title).visibility = View.VISIBLE
      activity.findViewById<TextView>(R.id.tv_reduce).visibility = View.VISIBLE
      activity.findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
      activity.findViewById<TextView>(R.id.tv_percent).visibility = View.VISIBLE
      activity.findViewById<BoldPriceView>(R.id.tv_price).visibility = View.VISIBLE
      activity.findViewById<TextView>(R.id.tv_original_price).visibility = View.VISIBLE
      activity.findViewById<GImageView>(R.id.iv_onsale).loadImage(model.onsale!!.img_url)
      activity.findViewById<TextView>(R.id.tv_onsale_title).text = model.onsale!!.title
      if (!TextUtils.isEmpty(model.onsale!!.super_price_text)) {
        activity.findViewById<TextView>(R.id.tv_reduce).visibility = View.VISIBLE
        activity.findViewById<TextView>(R.id.tv_reduce).text = model.onsale!!.super_price_text
      } else {
        activity.findViewById<TextView>(R.id.tv_reduce).visibility = View.GONE
      }
      // A non-empty saled_precent must parse as an integer, or parseInt throws. For "35", the bar
      // animates from 0 to 35 and the label reads 已抢35%. An empty value or "0" hides both.
      if (!TextUtils.isEmpty(model.onsale!!.saled_precent) && Integer.parseInt(model.onsale!!.saled_precent) > 0) {
        ObjectAnimator.ofInt(activity.findViewById<ProgressBar>(R.id.pb), "progress", 0, Integer.parseInt(model.onsale!!.saled_precent)).start()
        activity.findViewById<TextView>(R.id.tv_percent).text = "已抢" + model.onsale!!.saled_precent + "%"
        activity.findViewById<TextView>(R.id.tv_percent).visibility = View.VISIBLE
        activity.findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
      } else {
        // Progress is reset so that a value from an earlier update does not stay on the hidden
        // bar.
        activity.findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
        activity.findViewById<ProgressBar>(R.id.pb).progress = 0
        activity.findViewById<TextView>(R.id.tv_percent).visibility = View.GONE
      }
      activity.findViewById<BoldPriceView>(R.id.tv_price).text = "¥ " + model.onsale!!.sale_price
      val tvOriginalPrice = activity.findViewById<TextView>(R.id.tv_original_price)
      if (tvOriginalPrice != null) {
        tvOriginalPrice.visibility = if (TextUtils.isEmpty(model.onsale!!.show_price)) View.GONE else View.VISIBLE
        // Assigning flags replaces every paint flag with strike-through alone, which is why
        // anti-aliasing is switched back on right after.
        tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tvOriginalPrice.paint.isAntiAlias = true
        // The text is set even when show_price is empty and the view is hidden.
        tvOriginalPrice.text = "¥ " + model.onsale!!.show_price
      }
      //点击
      activity.findViewById<View>(R.id.view_onsale_bg).setOnClickListener(OnsaleClickListener(model))
    } else {
      // When there is no on-sale data, every on-sale view is hidden.
      activity.findViewById<View>(R.id.view_brand_bg).layoutParams.apply {
        (this as ViewGroup.MarginLayoutParams).topMargin = ClipboardHelper.dpToPx(24)
      }
      activity.findViewById<View>(R.id.view_onsale_bg).visibility = View.GONE
      activity.findViewById<ImageView>(R.id.iv_onsale).visibility = View.GONE
      activity.findViewById<TextView>(R.id.tv_onsale_title).visibility = View.GONE
      activity.findViewById<TextView>(R.id.tv_reduce).visibility = View.GONE
      activity.findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
      activity.findViewById<TextView>(R.id.tv_percent).visibility = View.GONE
      activity.findViewById<BoldPriceView>(R.id.tv_price).visibility = View.GONE
      activity.findViewById<TextView>(R.id.tv_original_price).visibility = View.GONE
    }

    //---------------bottom------------
    val bannerHeight = (ClipboardHelper.screenSize()[0] - ClipboardHelper.dpToPx(60) - ClipboardHelper.dpToPx(93)) / 3
    // bannerHeight splits what is left of screenSize()[0], after dpToPx(60) and dpToPx(93), into
    // three. With 1080, 180 and 279 px, it is (1080-180-279)/3 = 207, and the brand background
    // becomes 207 px plus dpToPx(49) tall.
    activity.findViewById<View>(R.id.view_brand_bg).layoutParams.height = bannerHeight + ClipboardHelper.dpToPx(49)
    // 热销商品
    if (model.hot != null) {
      activity.findViewById<View>(R.id.view_brand_bg).visibility = View.VISIBLE
      activity.findViewById<TextView>(R.id.tv_brand_desc).visibility = View.VISIBLE
      activity.findViewById<TextView>(R.id.tv_week_popularity).visibility = View.VISIBLE
      activity.findViewById<LinearLayout>(R.id.ll_brand).visibility = View.VISIBLE
      activity.findViewById<TextView>(R.id.tv_brand_desc).text = model.hot!!.title
      activity.findViewById<TextView>(R.id.tv_week_popularity).text = model.hot!!.subtitle
      // Old rows are cleared first so that repeated updates do not stack duplicate items.
      activity.findViewById<LinearLayout>(R.id.ll_brand).removeAllViews()
      // A null goods list adds no rows but leaves the section visible with its title and subtitle.
      model.hot!!.goods?.forEach {

        // Inflating with the parent but with attachToRoot false gives the row layout params from
        // ll_brand. The row is added explicitly once its image, price and click listener are set.
        val v = LayoutInflater.from(activity).inflate(R.layout.goods_item_hot_brand_hot, activity.findViewById<LinearLayout>(R.id.ll_brand), false)
        // Each goods image is a square with side bannerHeight.
        v.findViewById<GImageView>(R.id.iv_brand).layoutParams.apply {
          width = bannerHeight
          height = bannerHeight
        }

        v.findViewById<GImageView>(R.id.iv_brand).loadImage(it.img_url)
        v.findViewById<BoldPriceView>(R.id.tv_price).text = "¥" + it.price

        //点击
        v.setOnClickListener(HotGoodsClickListener(it, this, bannerHeight))
        //ui
        activity.findViewById<LinearLayout>(R.id.ll_brand).addView(v)
      }
    } else {
      activity.findViewById<View>(R.id.view_brand_bg).visibility = View.GONE
      activity.findViewById<TextView>(R.id.tv_brand_desc).visibility = View.GONE
      activity.findViewById<TextView>(R.id.tv_week_popularity).visibility = View.GONE
      activity.findViewById<LinearLayout>(R.id.ll_brand).visibility = View.GONE
    }

    // 品牌广告
    if (model.banner != null) {
      activity.findViewById<ImageView>(R.id.iv_ad).visibility = View.VISIBLE
      activity.findViewById<GImageView>(R.id.iv_ad).loadImage(model.banner!!.img)
      // BannerClickListener reads model.banner when clicked, so it is attached only in this
      // non-null branch.
      activity.findViewById<GImageView>(R.id.iv_ad).setOnClickListener(BannerClickListener(model))
    } else {
      activity.findViewById<ImageView>(R.id.iv_ad).visibility = View.GONE
    }

  }
}
