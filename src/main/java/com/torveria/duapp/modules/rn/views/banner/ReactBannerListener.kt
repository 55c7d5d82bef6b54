/*
 * Turns BannerView callbacks into React events sent to the view's id: a selection sends
 * "topIndexChanged" with the index, and a click sends "topSelected" with the index and the image's
 * url.
 */
package com.torveria.duapp.modules.rn.views.banner

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.ThemedReactContext
import app.rn.types.PickerEventEmitter
import app.rn.bridge.banner.BannerModel

class ReactBannerListener(
    private val reactContext: ThemedReactContext,
    private val view: BannerView
) : BannerView.BannerListener {

    override fun onBannerSelected(index: Int) {
        val event = Arguments.createMap()
        event.putInt("index", index)
        PickerEventEmitter.sendEvent(reactContext, view.id, "topIndexChanged", event)
    }

    override fun onBannerClick(index: Int, model: BannerModel) {
        val event = Arguments.createMap();
        event.putInt("index", index)
        // The nested map has the same {url} shape as an "images" prop entry.
        event.putMap("image", Arguments.createMap().apply {
            putString("url", model.url)
        })
        PickerEventEmitter.sendEvent(reactContext, view.id, "topSelected", event)
    }
}
