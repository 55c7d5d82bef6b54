/*
 * Keeps a horizontal tab row and a DUMiniSwiperView in step. Swiper page changes and tab taps both
 * go through select, which records the index, centres its tab, emits the change event and redraws;
 * only a tap also turns the swiper. The tabs are the children of the scroll view's single content
 * child. Each tab is given a click listener on layout, and its taps pass through AspectManager's
 * click aspect. The indicator line is painted after the children in dispatchDraw, so it sits above
 * them.
 */
package com.torveria.duapp.modules.rn.views.pagebar

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.aspect.AspectManager
import app.rn.bridge.pagebar.PageBarViewBridge
import app.rn.types.PickerEventEmitter
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.views.scroll.ReactHorizontalScrollView
import com.torveria.duapp.modules.rn.views.swiper.DUMiniSwiperView
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * A scrolling row of tabs (its JS items) over a DUMiniSwiper: a line marks the tab of the page shown,
 * a tapped tab turns the swiper to its page, and JS is told (topOnItemChange).
 */
class DUMiniPageBarView(val reactContext: ThemedReactContext) : ReactHorizontalScrollView(reactContext) {
    private var showLine = true
    /**
     * A height of zero means no line until JS sets one; a width of zero makes the line as wide as
     * the selected tab.
     */
    private var lineHeight = 0
    private var lineWidth = 0
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF000000.toInt() }
    private var selected = 0
    private var swiper: DUMiniSwiperView? = null
    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) = select(position, false)
    }

    init {
        setWillNotDraw(false)
    }

    /**
     * A scroll view holds one content child, and the tabs are that child's children.
     */
    private fun items(): ViewGroup? = getChildAt(0) as? ViewGroup

    fun setShowLine(show: Boolean) { showLine = show; invalidate() }

    fun setLineHeight(height: Int) { lineHeight = height; invalidate() }

    fun setLineWidth(width: Int) { lineWidth = width; invalidate() }

    fun setLineBackgroundColor(color: Int) { linePaint.color = color; invalidate() }

    fun bindSwiperView(swiperView: DUMiniSwiperView) {
        // The old swiper loses the listener, so only the bound swiper moves the selection.
        swiper?.removeOnPageChangeListener(pageListener)
        swiper = swiperView
        swiperView.addOnPageChangeListener(pageListener)
        select(swiperView.currentItem, false)
    }

    private fun select(index: Int, fromTab: Boolean) {
        // An index with no tab changes nothing and sends no event.
        val item = items()?.getChildAt(index) ?: return
        selected = index
        if (fromTab) swiper?.currentItem = index
        // Centres the tab: with a bar 400 wide, a tab at left 300 that is 100 wide scrolls to 150.
        smoothScrollTo(item.left - (width - item.width) / 2, 0)
        PickerEventEmitter.sendEvent(reactContext, id, DUMiniPageBarViewManager.EVENT_ON_ITEM_CHANGE, PickerEventEmitter.writableMapOf("index" to index))
        invalidate()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val group = items() ?: return
        // Listeners are set again on each layout so that tabs added or reordered by JS hold their
        // current position.
        for (i in 0 until group.childCount) group.getChildAt(i).setOnClickListener(PageBarClickListener(this, i))
    }

    /** A tap on the tab [index]: runs through the click aspect, then turns the swiper to its page. */
    class PageBarClickListener(private val bar: DUMiniPageBarView, private val index: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            AspectManager.aspectOf().aroundClick(PageBarViewBridge(arrayOf(this, v, Factory.makeJP(staticPart, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val staticPart: JoinPoint.StaticPart = Factory("DUMiniPageBarView.kt", PageBarClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.torveria.duapp.modules.rn.views.pagebar.DUMiniPageBarView${'$'}onLayout${'$'}1", "android.view.View", "it", "", "void"), 64)
            }

            @JvmStatic
            fun onClickBody(listener: PageBarClickListener?, view: View?, joinPoint: JoinPoint?) {
                listener?.bar?.select(listener.index, true)
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val item = items()?.getChildAt(selected) ?: return
        if (!showLine || lineHeight <= 0) return
        val centre = item.left + item.width / 2f
        val half = (if (lineWidth > 0) lineWidth else item.width) / 2f
        // The line sits on the bottom edge. A tab at left 100 that is 80 wide has its centre at
        // 140; with lineWidth 40, height 48 and lineHeight 2, the line spans x 120 to 160 and y 46
        // to 48.
        canvas.drawRect(centre - half, (height - lineHeight).toFloat(), centre + half, height.toFloat(), linePaint)
    }
}
