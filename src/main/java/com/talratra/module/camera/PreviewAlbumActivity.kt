/*
 * Shows a swipeable full-screen preview of album images, one PreviewAlbumFragment per entry of the
 * model passed in the intent, plus a selection toggle and a confirm button that shows how many
 * items are selected. initView reads the extras into model, showBottom and currentPosition, wires
 * the click listeners and then builds the pager. The page listener keeps currentPosition in step
 * with the pager and refreshes the toggle. onClick slides fl_choose and fl_bottom off screen and
 * back in alternately. All view lookups go through the cache in view().
 */
package com.talratra.module.camera

import com.talratra.module.user.model.AlbumModel
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.viewmodel.YaoEmptyViewModel
import com.gyf.immersionbar.ImmersionBar
import com.common.base.util.DensityUtil
import lib.view.event.callback.AlbumPageView

class PreviewAlbumActivity : YaoActivity<YaoEmptyViewModel>(), AlbumPageView {

    /**
     * 缓存findViewById的View
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * 当前显示的Position
     */
    var currentPosition = 0
    /**
     * -1 means no page has yet been reported by the page listener, so the first selection has no
     * earlier page to reset.
     */
    var prePosition = -1
    var showBottom = true

    /**
     * True while both bars are slid away; onClick reads it to pick the direction, then flips it.
     */
    private var mIsToolbarHide = false

    /**
     * Assigned in initView from the "album_list" extra; the adapter and isCurrentSelected read it,
     * so neither may run before that.
     */
    lateinit var model: AlbumModel.AlbumListModel

    /**
     * Built on first access, which is in setupViewPager.
     */
    private val mAdapter: PreviewPagerAdapter by lazy {
        PreviewPagerAdapter(supportFragmentManager)
    }

    override fun getLayoutId(): Int {
        return R.layout.camera_activity_preview_album
    }

    override fun isSwipeEnabled(): Boolean {
        return true
    }

    override fun initStatusBar() {
        val statusBar = ImmersionBar.with(getActivity())
        statusBar.statusBarColor(android.R.color.transparent)
        statusBar.statusBarDarkFont(false)
        statusBar.init()
    }

    override fun isStatusBarDark(): Boolean {
        return false
    }

    override fun initView() {
        // The cast throws if the extra is missing or of another type.
        model = intent.getSerializableExtra("album_list") as AlbumModel.AlbumListModel
        showBottom = intent.getBooleanExtra("show_bottom", true)
        currentPosition = intent.getIntExtra("current_position", 0)


        view<TextView>(R.id.tv_back)
                .setOnClickListener(CloseClickListener(this))
        view<TextView>(R.id.tv_confirm)
                .setOnClickListener(ConfirmClickListener(this))
        view<FrameLayout>(R.id.fl_choose)
                .setOnClickListener(ToggleSelectClickListener(this))

        setupViewPager()

        // setupViewPager attaches its listener only after setCurrentItem, so the start page never
        // reaches onPageSelected and its toggle state must be set here.
        view<TextView>(R.id.tv_choose).isSelected = isCurrentSelected()
        updateConfirmText(model.selectedList.size)

        if (showBottom) {
            view<FrameLayout>(R.id.fl_bottom).visibility = View.VISIBLE
        } else {
            view<FrameLayout>(R.id.fl_bottom).visibility = View.GONE
        }
    }

    private fun setupViewPager() {
        val pager: ViewPager? = view<PreviewViewPager>(R.id.viewpager)
        if (pager != null) {
            pager.adapter = mAdapter
            pager.setCurrentItem(currentPosition)
            pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    view<TextView>(R.id.tv_choose).isSelected = isCurrentSelected()

                    // 离开上一页时重置其图片状态
                    if (prePosition != -1 && prePosition != position) {
                        // For a FragmentPagerAdapter this returns the fragment already held for
                        // that position, or creates one through getItem if there is none.
                        val item = mAdapter.instantiateItem(view<PreviewViewPager>(R.id.viewpager), prePosition)
                        (item as PreviewAlbumFragment).resetImage()
                    }
                    prePosition = position
                }
            })
        }
    }

    fun isCurrentSelected(): Boolean {
        // Matches by path, not by object identity. It throws if currentPosition is outside
        // model.list, including when the list is empty.
        val selected = model.selectedList?.find { it.path == model.list[currentPosition].path }
        return selected != null
    }

    fun updateConfirmText(size: Int) {
        // For example, a size of 3 gives "确定(3)" in white, while 0 gives "确定" in grey.
        if (size > 0) {
            view<TextView>(R.id.tv_confirm).text = "确定($size)"
            view<TextView>(R.id.tv_confirm).setTextColor(resources.getColor(R.color.color_ffffff))
        } else {
            view<TextView>(R.id.tv_confirm).text = "确定"
            view<TextView>(R.id.tv_confirm).setTextColor(resources.getColor(R.color.color_999999))
        }
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(YaoEmptyViewModel::class.java)
    }

    override fun onClick() {
        if (mIsToolbarHide) {
            // Offsets are relative. When showing, fl_choose moves down by its measured height plus
            // 25dp and fl_bottom moves up by its height. The hide branch applies the exact
            // opposite amounts, so each hide followed by a show ends where it started.
            view<FrameLayout>(R.id.fl_choose).animate().setInterpolator(FastOutSlowInInterpolator())
                    .translationYBy(view<FrameLayout>(R.id.fl_choose).measuredHeight.toFloat() + DensityUtil.dp2px(25))
                    .start()
            view<FrameLayout>(R.id.fl_bottom).animate()
                    .translationYBy(-view<FrameLayout>(R.id.fl_bottom).measuredHeight.toFloat())
                    .setInterpolator(FastOutSlowInInterpolator())
                    .start()
        } else {
            view<FrameLayout>(R.id.fl_choose).animate().setInterpolator(FastOutSlowInInterpolator())
                    .translationYBy(-view<FrameLayout>(R.id.fl_choose).measuredHeight.toFloat() - DensityUtil.dp2px(25))
                    .start()
            view<FrameLayout>(R.id.fl_bottom).animate()
                    .setInterpolator(FastOutSlowInInterpolator())
                    .translationYBy(view<FrameLayout>(R.id.fl_bottom).measuredHeight.toFloat())
                    .start()
        }

        mIsToolbarHide = !mIsToolbarHide
    }

    /**
     * 清空findViewById的View缓存
     */
    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * 简单的缓存一下不要每次都findViewById
     */
    override fun <T : View> view(@IdRes id: Int): T {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        // Each id is looked up once and then served from the map until clearViewCache runs.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<T>(id)
            viewCache!![id] = view
        }
        // Unchecked cast: if T does not match the real view type, the ClassCastException is raised
        // where the caller uses the result.
        return view as T
    }

    inner class PreviewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            // The page count follows model.list, so currentPosition must stay below its size.
            return model.list.size
        }

        override fun getItem(position: Int): Fragment {
            // Each page is built from the item's uriString. The adapter asks for a page only when
            // it holds no fragment for that position.
            return PreviewAlbumFragment.newInstance(model.list[position].uriString)
        }
    }
}
