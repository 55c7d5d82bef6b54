/*
 * Switches the view model to its network-error state on click, then posts a reset to content on
 * the main looper.
 */
package com.talratra.view.main

import android.os.Handler
import android.os.Looper
import android.view.View

class NetworkErrorClickListener(private val activity: MainActivity2): View.OnClickListener {

    override fun onClick(v: View?) {
        activity.viewModel.showNetworkError()
        // back to the normal state after three seconds
        Handler(Looper.getMainLooper()).postDelayed({
            activity.viewModel.showContent()
        }, 3000)
    }
}
