/*
 * Exposes ReactPickerView to React Native as the native component "DUNativePicker". JS props reach
 * the view through the annotated setters, and the view's item-change callback is turned into a
 * bubbling topChanged event that JS receives as onChange. React Native creates each view with
 * createViewInstance, applies its props, and calls addEventEmitters once to connect the listener.
 */
package com.torveria.duapp.modules.rn.views.picker

import android.graphics.Typeface
import android.text.TextUtils
import app.rn.types.LogUtils
import app.rn.types.PickerEventEmitter
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class ReactPickerViewManager() : SimpleViewManager<ReactPickerView>() {
    override fun getName(): String {
        return "DUNativePicker"
    }

    @ReactProp(name = "config")
    fun config(pickerView: ReactPickerView, options: ReadableMap) {
        // The config prop holds parallel arrays: items has one list of strings per column, and
        // selectedIndex has one index per column. If either array is null, the call returns and
        // the view is left unchanged.
        val items = options.getArray("items")
        val selectedIndex = options.getArray("selectedIndex")
        if (items == null || selectedIndex == null) {
            return
        }
        // The column counts must match. For example, two item columns with a single selected index
        // throw here instead of leaving a column without a selection.
        if (items.size() != selectedIndex.size()) {
            throw RuntimeException("items.size=${items.size()} is not equal ")
        }
        val dataList = Arguments.toList(items)
        val multiSelectedIndex = Arguments.toList(selectedIndex)
        pickerView.setOptions(dataList as List<List<String>>)
        pickerView.setMultiIndex(multiSelectedIndex as List<Int>)
    }

    @ReactProp(name = "fontFamily")
    fun fontFamily(pickerView: ReactPickerView, newVal: String?) {
        LogUtils.log(name, "fontFamily=$newVal")
        newVal?.let { pickerView.setFontFamily(it) }
    }

    @ReactProp(name = "fontSize")
    fun fontSize(pickerView: ReactPickerView, newVal: Double) {
        LogUtils.log(name, "fontSize=$newVal")
        pickerView.setTextSize(newVal.toFloat())
    }

    @ReactProp(name = "fontWeight")
    fun fontWeight(pickerView: ReactPickerView, fontWeight: String?) {
        LogUtils.log(name, "fontWeight=$fontWeight")
        if (fontWeight == null) {
            return
        }
        // Only "bold" or a numeric weight above 500 gives bold. For example, "600" gives BOLD,
        // while "500" or "normal" gives NORMAL. The isNotEmpty check is needed because
        // TextUtils.isDigitsOnly returns true for an empty string, so "" would otherwise reach
        // parseInt.
        pickerView.setFontStyle(
            if (fontWeight == "bold" || (fontWeight.isNotEmpty() && TextUtils.isDigitsOnly(fontWeight) && Integer.parseInt(
                    fontWeight
                ) > 500)
            ) Typeface.BOLD else Typeface.NORMAL
        )
    }

    /**
     * Registers topChanged as a bubbling event mapped to the JS onChange prop. This name must
     * match the one dispatched in addEventEmitters.
     */
    override fun getExportedCustomBubblingEventTypeConstants(): MutableMap<String, Any> {
        return MapBuilder.builder<String, Any>()
            .put(
                "topChanged",
                MapBuilder.of<String, Any>("phasedRegistrationNames", MapBuilder.of("bubbled", "onChange"))
            )
            .build()
    }

    override fun addEventEmitters(reactContext: ThemedReactContext, view: ReactPickerView) {
        super.addEventEmitters(reactContext, view)
        // Each selection change is sent as a topChanged event addressed to this view's id, with
        // the column and index in the payload.
        view.setItemChangeListener { column, index ->
            LogUtils.log(name, "onItemChanged column:$column, index:$index")
            PickerEventEmitter.dispatchEvent(reactContext, view.id, "topChanged", Arguments.createMap().apply {
                putInt("column", column)
                putInt("index", index)
            })
        }
    }

    override fun createViewInstance(reactContext: ThemedReactContext): ReactPickerView {
        return ReactPickerView(reactContext)
    }

}
