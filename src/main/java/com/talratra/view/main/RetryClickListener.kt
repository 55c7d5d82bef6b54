/*
 * Puts the view model into its retry state on click and schedules a timed return to content on the
 * main looper.
 */
package com.talratra.view.main

import android.os.Handler
import android.os.Looper
import android.view.View

class RetryClickListener (private val activity: MainActivity2): View.OnClickListener {

    override fun onClick(v: View?) {
        activity.viewModel.showRetry()
        // back to the normal state after three seconds
        Handler(Looper.getMainLooper()).postDelayed({
            activity.viewModel.showContent()
        }, 3000)
    }
}
