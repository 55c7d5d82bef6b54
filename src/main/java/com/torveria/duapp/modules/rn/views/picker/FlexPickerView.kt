/*
 * Shows a row of equal-width, non-cyclic wheel columns inside a horizontal LinearLayout and
 * reports which column and index the user selected. setOptions matches the number of wheels to the
 * number of option lists by adding or removing columns at the end. It then replaces a wheel's
 * adapter only when that column's list has changed. mWheelViews, the container's children and the
 * stored options stay aligned by column index, so setOptions must be called before setMultiIndex.
 */
package com.torveria.duapp.modules.rn.views.picker

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.torveria.duapp.modules.rn.views.picker.wheelview.WheelView
import rnlib.support.app.core.base.views.picker.wheel.ArrayWheelAdapter
import rnlib.support.app.core.base.views.picker.wheel.OnItemSelectedListener

open class FlexPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var pickerSize = 0
    private var options: MutableList<List<String>> = ArrayList()
    var mWheelViews: MutableList<WheelView> = ArrayList()
    private var itemChangeListener: OnItemChangeListener? = null
    private val pickerContainer: LinearLayout = LinearLayout(context).also {
        it.orientation = LinearLayout.HORIZONTAL
    }

    init {
        addView(pickerContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    /**
     * A subclass can override this to build columns differently, and the column number captured
     * here is the one passed to the listener.
     */
    open fun createWheelView(column: Int): WheelView {
        val wheelView = WheelView(getContext())
        val params = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // A width of 0 with weight 1 splits the row evenly, so three columns each get one third.
        params.weight = 1f
        wheelView.setLayoutParams(params)
        wheelView.setIsOptions(true)
        wheelView.setCyclic(false);
        wheelView.setOnItemSelectedListener(OnItemSelectedListener { index ->
            if (itemChangeListener != null) {
                itemChangeListener!!.onItemChanged(column, index)
            }
        })
        return wheelView
    }

    fun setOptions(options: List<List<String>>) {
        val originPickerCount = pickerSize;
        val curPickerCount = options.size
        pickerSize = curPickerCount;

        if (originPickerCount < curPickerCount) {
            // Growing from 2 to 4 lists creates wheels for columns 2 and 3.
            for (i in originPickerCount..<curPickerCount) {
                val wheelView = createWheelView(i)
                mWheelViews.add(wheelView)
                pickerContainer.addView(wheelView)
            }
        } else if (originPickerCount > curPickerCount) {
            // Removal runs from the last index down so that earlier indices stay valid, so
            // shrinking from 4 to 2 removes column 3 and then column 2.
            var i = originPickerCount - 1;
            while (i >= curPickerCount) {
                mWheelViews.removeAt(i)
                pickerContainer.removeViewAt(i)
                if (i < this.options.size) {
                    this.options.removeAt(i)
                }
                i--
            }
        }

        val size = options.size
        for (i in 0 until size) {
            val optiosForWheelView = options[i]
            val wheelView = mWheelViews[i]
            if (i < this.options.size) {
                // old options exists, compare old and cur
                if (optiosForWheelView != this.options[i]) {
                    this.options[i] = optiosForWheelView
                    wheelView.setAdapter(ArrayWheelAdapter(optiosForWheelView))
                }
            }
            // no previous options for this column yet
            else {
                // Because earlier columns were already stored, i equals the list size here, so
                // this append keeps indices aligned.
                this.options.add(i, optiosForWheelView)
                wheelView.setAdapter(ArrayWheelAdapter(optiosForWheelView))
            }
        }
    }

    fun setMultiIndex(indexs: List<Int>) {
        val size = indexs.size
        // Only the first indexs.size columns change, and a list longer than the number of wheels
        // throws IndexOutOfBoundsException.
        for (i in 0..<size) {
            val wheelView = mWheelViews[i]
            wheelView.setCurrentItem(indexs[i])
        }
    }

    fun setItemChangeListener(listener: OnItemChangeListener) {
        this.itemChangeListener = listener
    }

    interface OnItemChangeListener {
        fun onItemChanged(column: Int, index: Int)
    }
}
