/*
 * Makes a RecyclerView whose height follows its content but never exceeds maxHeight pixels.
 * onMeasure replaces the parent's height constraint with an AT_MOST spec built from maxHeight. The
 * value must therefore be set before layout, through setMaxHeight, setMMaxHeight or the property.
 * Each explicit method first offers the call to PatchProxy.
 */
package com.common.yao.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 设置可以包裹内容的最大高度
 */
class FixedHeightRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * Starts at 0, and an AT_MOST spec of 0 lets the list measure to zero height until a positive
     * value is set.
     */
    var maxHeight = 0
        /**
         * The JvmName keeps this property setter from clashing on the JVM with the explicit
         * setMaxHeight(Int) below.
         */
        @JvmName("assignMaxHeight") set
    fun getMMaxHeight(): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            2353,
            arrayOf<Class<*>>(),
            Integer.TYPE)
        if (result.isSupported) {
            // A supported patch result is returned in place of the field.
            return result.result as Int
        }
        return maxHeight
    }

    fun setMMaxHeight(maxHeight: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(Integer.valueOf(maxHeight)),
                this,
                changeQuickRedirect,
                false,
                2354,
                arrayOf<Class<*>>(Integer.TYPE),
                Void.TYPE).isSupported
        ) {
            return
        }
        this.maxHeight = maxHeight
    }

    fun setMaxHeight(maxHeight: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(Integer.valueOf(maxHeight)),
                this,
                changeQuickRedirect,
                false,
                2355,
                arrayOf<Class<*>>(Integer.TYPE),
                Void.TYPE).isSupported
        ) {
            return
        }
        this.maxHeight = maxHeight
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(widthSpec, heightSpec),
                this,
                changeQuickRedirect,
                false,
                2356,
                arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE),
                Void.TYPE).isSupported
        ) {
            return
        }
        // The incoming heightSpec is dropped. With maxHeight 600, content of 400 px measures to
        // 400, and content of 900 px is capped at 600.
        super.onMeasure(
            widthSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST))
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
