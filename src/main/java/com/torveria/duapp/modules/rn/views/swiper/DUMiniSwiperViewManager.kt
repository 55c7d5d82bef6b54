/*
 * Exposes DUMiniSwiperView to React Native as DUMiniSwiper, with DUMiniSwiperItem pages. Child
 * add, remove, count and lookup go to the swiper's page list, not to its real children. A
 * selectedIndex that arrives before enough pages exist is held in pendingIndex, and addView
 * applies it once the page count passes it.
 */
package com.torveria.duapp.modules.rn.views.swiper

import android.view.View
import app.rn.types.PickerEventEmitter
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.views.view.ReactViewGroup
import java.util.WeakHashMap

class DUMiniSwiperViewManager : ViewGroupManager<DUMiniSwiperView>() {
    /**
     * Weak keys let a discarded swiper's pending index be collected with it.
     */
    private val pendingIndex = WeakHashMap<DUMiniSwiperView, Int>()

    override fun getName(): String = "DUMiniSwiper"

    override fun createViewInstance(reactContext: ThemedReactContext): DUMiniSwiperView = DUMiniSwiperView(reactContext)

    /**
     * Returning true keeps React Native from laying out the pages itself.
     */
    override fun needsCustomLayoutForChildren(): Boolean = true

    override fun addView(parent: DUMiniSwiperView, child: View, index: Int) {
        parent.addPage(child, index)
        val pending = pendingIndex[parent] ?: return
        // Example: selectedIndex 2 arrives with no pages. After the third add the count is 3, so
        // page 2 is selected and the entry is removed.
        if (pending < parent.pageCount()) {
            pendingIndex.remove(parent)
            parent.currentItem = pending
        }
    }

    override fun getChildCount(parent: DUMiniSwiperView): Int = parent.pageCount()

    override fun getChildAt(parent: DUMiniSwiperView, index: Int): View? = parent.pageAt(index)

    override fun removeViewAt(parent: DUMiniSwiperView, index: Int) = parent.removePageAt(index)

    @ReactProp(name = "selectedIndex")
    fun setSelectedIndex(view: DUMiniSwiperView, index: Int) {
        // currentItem is still set right away; the pager clamps it to its last page, or ignores it
        // when there are no pages. The held value is retried as pages are added.
        if (index < view.pageCount()) pendingIndex.remove(view) else pendingIndex[view] = index
        view.currentItem = index
    }

    /**
     * Registers EVENT_PAGE_CHANGE as a bubbling event under the JS prop onPageChange.
     */
    override fun getExportedCustomBubblingEventTypeConstants(): MutableMap<String, Any> =
        MapBuilder.builder<String, Any>().put(DUMiniSwiperView.EVENT_PAGE_CHANGE, PickerEventEmitter.bubblingRegistration("onPageChange")).build()
}

/** One page of a DUMiniSwiper. */
class DUMiniSwiperItemViewManager : ViewGroupManager<ReactViewGroup>() {
    override fun getName(): String = "DUMiniSwiperItem"

    override fun createViewInstance(reactContext: ThemedReactContext): ReactViewGroup = ReactViewGroup(reactContext)
}
