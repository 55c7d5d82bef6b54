package com.talratra.view.main

class MainFragmentInitView72(private val handler: MainFragmentInitView7Handler) : () -> Unit {
    override fun invoke() {
        // Second action handed to the privacy check; it only calls loadArrivedTimePopup on the fragment.
        handler.fragment.loadArrivedTimePopup()
    }
}
