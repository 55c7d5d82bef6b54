/*
 * A price text view whose getFont override names a bold condensed font file for its FontTextView
 * base. A Robust patch registered in changeQuickRedirect may supply a different name first.
 */
package com.common.yao.view.widget.fonttextview

import android.content.Context
import android.util.AttributeSet
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 粗体 的价格 字体
 *
 */
class BoldPriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FontTextView(context, attrs, defStyleAttr) {
    override fun getFont(): String {
        // The empty argument array and type array match getFont taking no parameters, and String
        // is the expected return type.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            2815,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }

        // Used whenever no patch handles the call.
        return "HelveticaNeue-CondensedBold.otf"
    }

    companion object {

        /**
         * PatchProxy
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
