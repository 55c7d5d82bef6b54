/*
 * Shows adapter items on a platform NumberPicker. setAdapter copies each item's string form into
 * the picker's displayed values, and the picker's value is the selected index. User scrolls reach
 * the single OnItemSelectedListener through the picker's value listener. setAdapter sets the valid
 * index range, so it must run before setCurrentItem.
 */
package com.torveria.duapp.modules.rn.views.picker.wheelview

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.NumberPicker
import rnlib.support.app.core.base.views.picker.wheel.ArrayWheelAdapter
import rnlib.support.app.core.base.views.picker.wheel.OnItemSelectedListener

/** One scrolling wheel of choices, drawn by the platform's NumberPicker. */
class WheelView(context: Context) : FrameLayout(context) {
    /**
     * Blocking descendant focus stops the picker's inner text field from taking focus, so the
     * wheel can be scrolled but not typed into.
     */
    private val picker = NumberPicker(context).apply { descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS }
    private var listener: OnItemSelectedListener? = null
    private var isOptions = false

    init {
        addView(picker, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Only the new index is passed on; with no listener set, the change is dropped.
        picker.setOnValueChangedListener { _, _, newVal -> listener?.onItemSelected(newVal) }
    }

    /** Options wheels are linked columns: a change is reported even when the item is the same index. */
    fun setIsOptions(options: Boolean) { isOptions = options }

    fun setCyclic(cyclic: Boolean) { picker.wrapSelectorWheel = cyclic }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) { this.listener = listener }

    fun setAdapter(adapter: ArrayWheelAdapter<*>) {
        val values = Array(adapter.getItemsCount()) { adapter.getItem(it)?.toString() ?: "" }
        // Displayed values are cleared before the range changes, because the picker looks up
        // labels in the old array using the new range; growing from 3 to 5 items would read past
        // its end.
        picker.displayedValues = null
        picker.minValue = 0
        picker.maxValue = maxOf(values.size - 1, 0)
        // An empty adapter still gets one slot: maxValue 0 with a single blank label.
        picker.displayedValues = if (values.isEmpty()) arrayOf("") else values
        // Each new adapter resets the selection to the first item. Setting value in code does not
        // fire the value-changed listener, so this reset is not reported.
        picker.value = 0
    }

    fun setCurrentItem(index: Int) {
        // An index outside the range, such as 5 on a three-item wheel, is ignored rather than
        // clamped.
        if (index in picker.minValue..picker.maxValue) picker.value = index
    }

    fun getCurrentItem(): Int = picker.value

    fun setTextSize(size: Float) = applyToText { it.setTextSize(TypedValue.COMPLEX_UNIT_SP, size) }

    fun setTypeface(typeface: Typeface) = applyToText { it.typeface = typeface }

    private fun applyToText(block: (android.widget.TextView) -> Unit) {
        // Only direct TextView children of the picker are styled.
        for (i in 0 until picker.childCount) (picker.getChildAt(i) as? android.widget.TextView)?.let(block)
    }
}
