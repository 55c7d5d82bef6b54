/*
 * Activity getters for the rule image and two text views, searched again on every read.
 */
package kotlinx.android.synthetic.main.activity_qualification_rule

import android.app.Activity
import android.widget.TextView
import com.common.base.view.GImageView
import com.talratra.R

val Activity.iv_rule: GImageView get() = findViewById(R.id.iv_rule)
val Activity.tv_protocol: TextView get() = findViewById(R.id.tv_protocol)
val Activity.tv_policy: TextView get() = findViewById(R.id.tv_policy)
