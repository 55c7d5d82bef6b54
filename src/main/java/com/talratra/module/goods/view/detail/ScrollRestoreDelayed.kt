package com.talratra.module.goods.view.detail

import androidx.recyclerview.widget.RecyclerView
import com.talratra.module.goods.R

/**
 * Posted by ScrollRestoreAction 300 ms after it scrolls: the list takes touches again.
 */
class ScrollRestoreDelayed(private val action: ScrollRestoreAction) : Runnable {
    override fun run() {
        action.binder.activity.findViewById<RecyclerView>(R.id.goods_detail_rv).setOnTouchListener(SettledTouchListener)
    }
}
