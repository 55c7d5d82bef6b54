package com.talratra.module.goods.view.detail

/**
 * Posted by ScrollRestoreAction 300 ms after it scrolls.
 */
class ScrollRestoreDelayed(private val action: ScrollRestoreAction) : Runnable {
    override fun run() {
    }
}
