/*
 * Switches between two children by page state. Only BaseViewModel.STATE_EMPTY hides the content,
 * and any other state, null included, shows the content and hides the empty view. A missing child
 * is skipped, so with one child the empty state just hides it.
 */
package com.talratra.module.user.view.cart

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.common.base.view.base.viewmodel.BaseViewModel

/** Shows its first child (the content) or, in the empty state, its second (the empty view). */
class LoadingLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun setStatus(status: Int?) {
        val empty = status == BaseViewModel.STATE_EMPTY
        getChildAt(0)?.visibility = if (empty) View.GONE else View.VISIBLE
        getChildAt(1)?.visibility = if (empty) View.VISIBLE else View.GONE
    }
}
