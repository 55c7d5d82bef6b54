/*
 * Starts FragmentAct with an explicit intent, using the hosting activity as the launch context.
 */
package com.talratra.view.main

import android.content.Intent
import android.view.View

class GoFragmentActivityClickListener(private val activity: MainActivity2): View.OnClickListener {

    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, FragmentAct::class.java))
    }
}
