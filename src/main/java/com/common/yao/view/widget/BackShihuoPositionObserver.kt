/*
 * Copies the shared BackShihuoPosition translation onto the iv_back view whenever the observed
 * data changes; the emitted value itself is ignored.
 */
package com.common.yao.view.widget

import android.view.View
import androidx.lifecycle.Observer
import app.dialog.patch.BackShihuoPosition
import com.common.yao.R

class BackShihuoPositionObserver(private val view: View) : Observer<Any> {
    override fun onChanged(t: Any?) {
        BackShihuoPosition.getTranslationX().let {
            // The view must contain iv_back, otherwise the lookup yields null.
            view.findViewById<BackShihuoImageView>(R.id.iv_back).translationX = it
        }
        BackShihuoPosition.getTranslationY().let {
            view.findViewById<BackShihuoImageView>(R.id.iv_back).translationY = it
        }
    }
}
