/*
 * Finds tv_login within a View's subtree on each read.
 */
package kotlinx.android.synthetic.main.dialog_re_login.view

import android.view.View
import android.widget.TextView
import com.talratra.R

val View.tv_login: TextView get() = findViewById(R.id.tv_login)
