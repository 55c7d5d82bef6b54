/*
 * Reacts to any observed change by hiding and detaching the view and resetting BackShihuoPosition,
 * the same cleanup BackShihuoClickListener does without relaunching anything.
 */
package com.common.yao.view.widget

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.dialog.patch.BackShihuoPosition

class HideBackShihuoObserver(private val view: View, private val group: ViewGroup) : Observer<Any> {
    override fun onChanged(t: Any?) {
        view.visibility = View.GONE
        group.removeView(view)
        BackShihuoPosition.run {
            setTranslationX(0f)
            setTranslationY(0f)
            setIsMoved(false)
        }
    }
}
