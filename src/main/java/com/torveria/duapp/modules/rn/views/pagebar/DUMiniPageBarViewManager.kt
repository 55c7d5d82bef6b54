/*
 * Registers a React Native horizontal scroll view under the name "DUMiniPageBar" whose instances
 * are DUMiniPageBarView. JavaScript props set the indicator line's visibility, size and color, and
 * the sizes are converted from dp to whole pixels before they reach the view. The
 * relativeSwiperReactTag prop links the bar to a DUMiniSwiperView by its React tag, and that link
 * is made later, on a UI block. The native event "topOnItemChange" is exported as a bubbling event
 * under the JavaScript name "onItemChange".
 */
package com.torveria.duapp.modules.rn.views.pagebar

import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.NativeViewHierarchyManager
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.views.scroll.FpsListener
import com.facebook.react.views.scroll.ReactHorizontalScrollView
import com.facebook.react.views.scroll.ReactHorizontalScrollViewManager
import com.torveria.duapp.modules.rn.views.swiper.DUMiniSwiperView
import app.rn.types.LogUtils
import app.rn.types.PickerEventEmitter

class DUMiniPageBarViewManager(listener: FpsListener? = null) : ReactHorizontalScrollViewManager() {
    /**
     * Maps the native event name to its JavaScript registration so that events the view emits
     * reach an onItemChange handler.
     */
    override fun getExportedCustomBubblingEventTypeConstants(): MutableMap<String, Any?> {
        return MapBuilder.builder<String, Any?>()
            .put(EVENT_ON_ITEM_CHANGE, PickerEventEmitter.bubblingRegistration("onItemChange"))
            .build()
    }

    override fun getName(): String {
        return "DUMiniPageBar"
    }

    override fun createViewInstance(context: ThemedReactContext): ReactHorizontalScrollView {
        val pageBarView = DUMiniPageBarView(context)
        return pageBarView
    }

    @ReactProp(name = "showLine")
    fun setShowLine(view: DUMiniPageBarView, isShowLine: Boolean) {
        LogUtils.debug(getName(), "setShowLine: isShowLine:" + isShowLine)
        view.setShowLine(isShowLine)
    }

    @ReactProp(name = "relativeSwiperReactTag")
    fun setRelativeSwiperReactTag(view: DUMiniPageBarView, swiperTag: Int) {
        LogUtils.debug(getName(), "setRelativeSwiperReactTag: swiperTag:" + swiperTag)

        // Props arrive before the view tree is final, so the lookup is queued on the UI manager
        // rather than done here.
        val uiManager =
            view.reactContext.getNativeModule(UIManagerModule::class.java) as UIManagerModule
        // the swiper can only be resolved once the native view hierarchy is built
        uiManager.addUIBlock { nativeViewHierarchyManager: NativeViewHierarchyManager ->
            try {
                // If the tag resolves to nothing or to a view that is not a DUMiniSwiperView, the
                // exception goes to the catch, which logs the tag and leaves the bar unbound.
                val pageBar = nativeViewHierarchyManager.resolveView(swiperTag)
                check(pageBar is DUMiniSwiperView) { "swiperView is not DUMiniSwiperView: $pageBar" }
                LogUtils.debug(
                    name,
                    "setRelativeSwiperReactTag...swiperView:$pageBar"
                )
                view.bindSwiperView(pageBar)
            } catch (e: Exception) {
                LogUtils.error(name, "setRelativeSwiperReactTag tag: $swiperTag")
            }
        }
    }

    @ReactProp(name = "lineHeight", defaultFloat = 2f)
    fun setLineHeight(view: DUMiniPageBarView, lineHeight: Float) {
        LogUtils.debug(getName(), "setLineHeight: lineHeight:" + lineHeight)
        // dp becomes pixels and is then truncated, so 2 dp at a density of 2.75 gives 5.5 px,
        // which is set as 5.
        view.setLineHeight(PixelUtil.toPixelFromDIP(lineHeight).toInt())
    }

    @ReactProp(name = "lineWidth", defaultFloat = 40f)
    fun setLineWidth(view: DUMiniPageBarView, lineWidth: Float) {
        LogUtils.debug(getName(), "setLineWidth: lineWidth:" + lineWidth)
        view.setLineWidth(PixelUtil.toPixelFromDIP(lineWidth).toInt())
    }

    /**
     * The default is opaque black in ARGB, which becomes a negative Int after toInt().
     */
    @ReactProp(name = "lineBackgroundColor", defaultInt = 0xFF000000.toInt())
    fun setLineBackgroundColor(view: DUMiniPageBarView, color: Int) {
        LogUtils.debug(getName(), "setLineHeight: lineHeight:" + color)
        view.setLineBackgroundColor(color)
    }

    companion object {
        const val EVENT_ON_ITEM_CHANGE = "topOnItemChange"
    }
}
