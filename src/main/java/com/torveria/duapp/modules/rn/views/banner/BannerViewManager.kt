/*
 * Exposes BannerView to React Native under the JS name "DUMiniBannerView" and inflates it from a
 * layout. It turns the "images" array of maps into a BannerModel list and passes
 * "indicatorPosition" and "ratio" straight to the view. It registers two bubbling events, which a
 * ReactBannerListener attached in addEventEmitters later sends.
 */
package com.torveria.duapp.modules.rn.views.banner

import android.view.LayoutInflater
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.torveria.duapp.modules.rn_lib.R
import app.rn.bridge.banner.BannerModel

class BannerViewManager : ViewGroupManager<BannerView>() {

    /**
     * Each native event name maps to the JS prop that receives it when it bubbles; these names
     * must match the ones ReactBannerListener sends.
     */
    override fun getExportedCustomBubblingEventTypeConstants(): MutableMap<String, Any>? {
        return MapBuilder
            .builder<String, Any>()
            .put(
                "topIndexChanged", MapBuilder.of(
                    "phasedRegistrationNames",
                    MapBuilder.of("bubbled", "onChangeToIndex")
                )
            )
            .put(
                "topSelected", MapBuilder.of(
                    "phasedRegistrationNames",
                    MapBuilder.of("bubbled", "onSelected")
                )
            )
            .build()
    }

    override fun getName() = "DUMiniBannerView"

    override fun createViewInstance(reactContext: ThemedReactContext): BannerView {
        // The cast throws ClassCastException if the layout's root is not a BannerView.
        return LayoutInflater.from(reactContext).inflate(R.layout.layout_rn_banner_view, null) as BannerView
    }

    @ReactProp(name = "images")
    fun setImages(view: BannerView, images: ReadableArray) {
        val size = images.size()
        val models = mutableListOf<BannerModel>()
        for (index in 0 until size) {
            val map = images.getMap(index)
            // Null entries are skipped rather than failing the whole prop.
            map ?: continue;
            // Entries without a "url" key are dropped, so [{url:"a"}, null, {}] yields one model.
            if (map.hasKey("url")) {
                models.add(BannerModel(map.getString("url")))
            }
        }
        view.setBanners(models)
    }

    @ReactProp(name = "indicatorPosition")
    fun setIndicatorPosition(view: BannerView, position: String) {
        view.setIndicatorPosition(position)
    }

    /**
     * When JS removes the prop, 0f is passed.
     */
    @ReactProp(name = "ratio", defaultFloat = 0f)
    fun setRatio(view: BannerView, ratio: Float) {
        view.setRatio(ratio)
    }

    /**
     * Returning true tells React Native that this view lays out its own children.
     */
    override fun needsCustomLayoutForChildren(): Boolean = true

    override fun addEventEmitters(reactContext: ThemedReactContext, view: BannerView) {
        super.addEventEmitters(reactContext, view)
        view.setBannerListener(ReactBannerListener(reactContext, view))
    }
}
