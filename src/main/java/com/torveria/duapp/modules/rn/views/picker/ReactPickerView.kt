/*
 * Applies the font settings from JS to every wheel of a FlexPickerView, and adapts a Kotlin lambda
 * to the picker's item change listener.
 */
package com.torveria.duapp.modules.rn.views.picker

import android.graphics.Typeface
import com.facebook.react.uimanager.ThemedReactContext

/** The JS picker: columns of wheels, with the font JS sets. */
class ReactPickerView(val reactContext: ThemedReactContext) : FlexPickerView(reactContext) {
    /**
     * Family and style are stored together because Typeface.create needs both, and each setter
     * rebuilds the typeface from the stored pair.
     */
    private var fontFamily: String? = null
    private var fontStyle = Typeface.NORMAL
    private var textSize = 0f

    fun setFontFamily(family: String) { fontFamily = family; applyFont() }

    fun setFontStyle(style: Int) { fontStyle = style; applyFont() }

    fun setTextSize(size: Float) {
        textSize = size
        // A size of zero or less is stored but not applied to the wheels.
        if (size > 0) mWheelViews.forEach { it.setTextSize(size) }
    }

    fun setItemChangeListener(listener: (column: Int, index: Int) -> Unit) =
        setItemChangeListener(object : OnItemChangeListener {
            override fun onItemChanged(column: Int, index: Int) = listener(column, index)
        })

    private fun applyFont() {
        val typeface = Typeface.create(fontFamily, fontStyle)
        mWheelViews.forEach { it.setTypeface(typeface) }
    }
}
