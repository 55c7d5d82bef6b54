/*
 * A ViewPager for previewing images that lets zoomable ImageViewTouch pages keep a horizontal drag
 * while they can still pan, so the pager only turns the page once that is no longer possible. Its
 * canScroll override first offers the call to a Robust PatchProxy redirect, and only when none
 * handles it does it apply the ImageViewTouch check before the default child test.
 */
package com.talratra.module.camera

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.meituan.robust.PatchProxy
import it.sephiroth.android.library.imagezoom.ImageViewTouch

class PreviewViewPager : ViewPager {
    companion object {
        /**
         * Stays null unless a redirect is assigned, and while it is null the PatchProxy check
         * falls through to the code below.
         */
        @kotlin.jvm.JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context): this(context, null)

    public override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        // The Boolean checkV is boxed as a Byte of 1 or 0, and a parallel array of parameter types
        // lets a redirect match this signature.
        val result = PatchProxy.proxy(
            arrayOf<Any?>(v, java.lang.Byte.valueOf((if (checkV) 1 else 0).toByte()), Integer.valueOf(dx), Integer.valueOf(x), Integer.valueOf(y)),
            this,
            changeQuickRedirect,
            false,
            4604,
            arrayOf<Class<*>?>(View::class.java, java.lang.Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE),
            java.lang.Boolean.TYPE
        )
        // When a redirect handles the call, its boxed Boolean is returned and the scroll logic
        // below is skipped.
        if (result.isSupported) return result.result as Boolean
        // For an ImageViewTouch, a true from canScroll(dx) is enough. Otherwise the default child scroll
        // test decides.
        return if (v is ImageViewTouch) {
            v.canScroll(dx) || super.canScroll(
                v,
                checkV,
                dx,
                x,
                y
            )
        } else {
            super.canScroll(v, checkV, dx, x, y)
        }
    }
}
