/*
 * Launches H5TestActivity from the common module with an explicit intent, using the hosting
 * activity as its context.
 */
package com.talratra.view.main

import android.content.Intent
import android.view.View
import com.common.yao.view.test.H5TestActivity

class GoTestClickListener(private val activity: MainActivity2): View.OnClickListener {

    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, H5TestActivity::class.java))
    }
}
