/*
 * Click listener that makes the fragment's host activity handle a back press.
 */
package com.talratra.module.owner.view.yaoshop

import android.view.View

class BackClickListener(private val fragment: YaoShopFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.activity!!.onBackPressed()
    }
}
