/*
 * Shows a paged banner of images in a LoopViewPager, with a CircleIndicator below it, inside a
 * FrameLayout. Both child views are looked up by id through findCachedView. setBanners copies the
 * models and gives the pager a new BannerAdapter sized to the list, with this view as the item
 * provider. The adapter then calls createImageView and bindView back into this view. When the
 * context is a ReactContext, host pause and resume events stop and restart auto scrolling. Page
 * selections and clicks go out through the BannerListener.
 */
package com.torveria.duapp.modules.rn.views.banner

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import app.rn.types.LogUtils
import app.rn.bridge.banner.BannerModel
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactContext
import com.torveria.duapp.modules.rn.views.loopviewpager.CircleIndicator
import com.torveria.duapp.modules.rn.views.loopviewpager.LoopViewPager
import com.torveria.duapp.modules.rn_lib.R

class BannerView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BannerAdapter.ItemViewProvider, ViewPager.OnPageChangeListener, LifecycleEventListener {

  interface BannerListener {
    fun onBannerClick(position: Int, model: BannerModel)
    fun onBannerSelected(position: Int)
  }

  private val banners = ArrayList<BannerModel>()
  private var bannerListener: BannerListener? = null
  /**
   * Height-to-width factor. Zero or less leaves measuring to the normal FrameLayout rules.
   */
  private var ratio: Float = 0f

  init {
    if (context is ReactContext) {
      context.addLifecycleEventListener(this)
    }
  }

  override fun createImageView(context: Context, index: Int): ImageView {
    // The index is read from the same list that setBanners fills. A null URL leaves the drawee
    // with no image.
    val url = banners[index].imageUrl
    val draweeView = SimpleDraweeView(context)
    if (url != null) {
      draweeView.setImageURI(url)
    }
    return draweeView
  }

  override fun bindView(v: View, index: Int) {
    // Indexes outside the list are ignored. A valid one passes its model to onBannerClick.
    if (index >= 0 && index < banners.size) {
      val model = banners[index]
      this.bannerListener?.onBannerClick(index, model)
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    requestLayout()
    (findCachedView(R.id.viewpager) as LoopViewPager).requestLayout()
  }

  override fun onFinishInflate() {
    // The pager child exists only once inflation is done, so the page listener is attached here.
    super.onFinishInflate()
    (findCachedView(R.id.viewpager) as LoopViewPager).addOnPageChangeListener(this)
    (findCachedView(R.id.viewpager) as LoopViewPager).setBoundaryCaching(true)
  }

  override fun onHostDestroy() {
    val context = context
    if (context is ReactContext) {
      context.removeLifecycleEventListener(this)
    }
  }

  override fun onHostPause() {
    (findCachedView(R.id.viewpager) as LoopViewPager).stopAutoScroll()
    (findCachedView(R.id.viewpager) as LoopViewPager).setCanScroll(false)
  }

  override fun onHostResume() {
    // With zero or one banner, paging and auto scroll both stay off.
    val canScroll = banners.size > 1
    (findCachedView(R.id.viewpager) as LoopViewPager).setCanScroll(canScroll)
    if (canScroll) {
      (findCachedView(R.id.viewpager) as LoopViewPager).startAutoScroll()
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    if (ratio > 0) {
      // For example, width 1080 and ratio 0.5 give an exact height of 540 for both children.
      val width = View.MeasureSpec.getSize(widthMeasureSpec)
      val height = (width * ratio).toInt()
      super.onMeasure(
          View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
      )
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
  }

  override fun onPageScrollStateChanged(state: Int) {}

  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

  override fun onPageSelected(position: Int) {
    LogUtils.log(TAG, "onPageSelected position=$position")
    this.bannerListener?.onBannerSelected(position)
  }

  // Re-measures and lays out the view with its current bounds
  private val layoutRunnable = {
    measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    layout(left, top, right, bottom)
  }

  /**
   * Besides the normal request, a measure and layout at the current bounds is posted to run after
   * this call returns.
   */
  override fun requestLayout() {
    super.requestLayout()
    post(layoutRunnable)
  }

  fun setBannerListener(bannerListener: BannerListener) {
    this.bannerListener = bannerListener
  }

  fun setBanners(models: List<BannerModel>) {
    // ArrayList equality compares elements in order, so an equal list keeps the current adapter
    // and page.
    if (this.banners == models) {
      LogUtils.log(TAG, "setBanners banners is not changed")
      return
    }
    LogUtils.log(TAG, "setBanners $models")
    // The same list instance is cleared and refilled, so createImageView reads the new models.
    this.banners.clear()
    this.banners.addAll(models)
    (findCachedView(R.id.viewpager) as LoopViewPager).setAdapter(BannerAdapter(banners.size, this))
    (findCachedView(R.id.indicator) as CircleIndicator).setViewPager(findCachedView(R.id.viewpager) as LoopViewPager)
    (findCachedView(R.id.viewpager) as LoopViewPager).setCanScroll(models.size > 1)
  }

  fun setIndicatorPosition(indicatorPosition: String) {
    val params = (findCachedView(R.id.indicator) as CircleIndicator).layoutParams as FrameLayout.LayoutParams
    // Unknown values, including "none", fall back to bottom end. "none" then hides the indicator
    // below.
    when (indicatorPosition) {
      "left" -> params.gravity = Gravity.START or Gravity.BOTTOM
      "right" -> params.gravity = Gravity.END or Gravity.BOTTOM
      "center" -> params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
      else -> params.gravity = Gravity.END or Gravity.BOTTOM
    }
    (findCachedView(R.id.indicator) as CircleIndicator).layoutParams = params
    (findCachedView(R.id.indicator) as CircleIndicator).visibility = if (TextUtils.equals("none", indicatorPosition)) View.GONE else View.VISIBLE
  }

  fun setRatio(ratio: Float) {
    this.ratio = ratio
  }

  private var viewCache: HashMap<Int, View?>? = null

  fun clearViewCache() {
    viewCache?.clear()
  }

  /**
   * Lookups are cached by id, so each id normally hits findViewById only once until
   * clearViewCache. A null result is stored but looked up again on the next call.
   */
  fun findCachedView(index: Int): View? {
    val cache = viewCache ?: kotlin.run {
      val map = HashMap<Int, View?>()
      viewCache = map
      map
    }
    var view = cache[index]
    if (view == null) {
      view = findViewById(index)
      cache[index] = view
    }
    return view
  }

  companion object {
    private const val TAG = "BannerView"
  }

}
