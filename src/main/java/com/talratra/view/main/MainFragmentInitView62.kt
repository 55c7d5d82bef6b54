package com.talratra.view.main

class MainFragmentInitView62(private val handler: MainFragmentInitView6Handler) : () -> Unit {
    override fun invoke() {
        // Second action handed to the privacy check; it only calls loadArrivedTimePopup on the fragment.
        handler.fragment.loadArrivedTimePopup()
    }
}
