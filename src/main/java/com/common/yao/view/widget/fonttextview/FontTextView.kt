/*
 * A text view whose typeface comes from an asset font file chosen by overriding getFont. Each font
 * file is loaded once and kept in a cache shared by every instance.
 */
package com.common.yao.view.widget.fonttextview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView drawn in the font file [getFont] names in the app's assets.
 */
open class FontTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * getFont runs from this init block while the object is still being built, so an override must
     * return a constant and must not read the subclass's own properties, which are not set yet.
     */
    init {
        getFont().takeIf { it.isNotEmpty() }?.let { font ->
            typeface = fonts.getOrPut(font) { Typeface.createFromAsset(context.assets, font) }
        }
    }

    /** The asset file name of the font; empty keeps the default font. */
    open fun getFont(): String = ""

    companion object {
        private val fonts = HashMap<String, Typeface>()
    }
}
