/*
 * On a long press, copies the text of the first view with id value inside the given container to
 * the clipboard, returning false so the press stays unconsumed.
 */
package com.talratra.view.test.viewbinder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.talratra.R

import com.common.base.util.ClipboardHelper

class LongClickListener(
    private val items: LinearLayout,
    private val paramsList: List<String>
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        ClipboardHelper.copy(items.findViewById<TextView>(R.id.value).text.toString())
        return false
    }
}
