/*
 * Keeps its own ordered list of page views and serves it through a PagerAdapter, so that list sets
 * page order and count, not the ViewGroup's children. Inserts and removals change the list and
 * then notify the adapter. Selecting a page sends EVENT_PAGE_CHANGE with the page index to JS.
 * Every layout request is followed by a posted measure and layout at the current bounds.
 */
package com.torveria.duapp.modules.rn.views.swiper

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.rn.types.PickerEventEmitter
import com.facebook.react.bridge.ReactContext

/** Pages the user swipes between, each a JS child; tells JS the page shown (topPageChange). */
class DUMiniSwiperView(val reactContext: ReactContext) : ViewPager(reactContext) {
    private val pages = ArrayList<View>()
    private val pageAdapter = object : PagerAdapter() {
        override fun getCount(): Int = pages.size
        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
        // A page still in the list keeps its index. A removed page returns POSITION_NONE, so the
        // pager drops it after notifyDataSetChanged.
        override fun getItemPosition(obj: Any): Int = pages.indexOf(obj).takeIf { it >= 0 } ?: POSITION_NONE
        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            pages[position].also { if (it.parent == null) container.addView(it) }
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
    }

    init {
        adapter = pageAdapter
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                PickerEventEmitter.sendEvent(reactContext, id, EVENT_PAGE_CHANGE, PickerEventEmitter.writableMapOf("index" to position))
            }
        })
    }

    fun addPage(child: View, index: Int) {
        // Indexes are clamped: -1 inserts first, and 9 on a three-page list appends as the fourth
        // page.
        pages.add(index.coerceIn(0, pages.size), child)
        pageAdapter.notifyDataSetChanged()
    }

    fun removePageAt(index: Int) {
        if (index !in pages.indices) return
        removeView(pages.removeAt(index))
        pageAdapter.notifyDataSetChanged()
    }

    fun pageCount(): Int = pages.size

    fun pageAt(index: Int): View? = pages.getOrNull(index)

    private val layoutRunnable = Runnable {
        // Measures exactly at the current width and height, then lays out at the current bounds,
        // so pages get sized even though JS owns this view's layout.
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        layout(left, top, right, bottom)
    }

    /** JS lays out this view, not Android: a layout asked for by a page is run here. */
    override fun requestLayout() {
        super.requestLayout()
        // The pass is posted, so it runs on a later main-thread turn, after the request that
        // caused it.
        post(layoutRunnable)
    }

    companion object {
        const val EVENT_PAGE_CHANGE = "topPageChange"
    }
}
