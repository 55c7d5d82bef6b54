/*
 * Asks the activity's shared view model to change its test value on each click.
 */
package com.talratra.view.main

import android.view.View

class ChangeTestValueClickListener(private val activity: MainActivity2): View.OnClickListener {

    override fun onClick(v: View?) {
        activity.viewModel.changeTestValue()
    }
}
