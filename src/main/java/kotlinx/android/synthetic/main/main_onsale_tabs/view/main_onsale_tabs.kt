/*
 * View getters for the on-sale tab header: the current and next rows with their labels, the next
 * date, and the countdown tv_rest, typed CountDownTextView, found per read.
 */
package kotlinx.android.synthetic.main.main_onsale_tabs.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.talratra.R
import com.talratra.view.main.widget.CountDownTextView

/** Views of layout main_onsale_tabs, looked up by id. */

val View.tv_rest: CountDownTextView get() = findViewById(R.id.tv_rest)
val View.ll_current: LinearLayout get() = findViewById(R.id.ll_current)
val View.ll_next: LinearLayout get() = findViewById(R.id.ll_next)
val View.tv_current: TextView get() = findViewById(R.id.tv_current)
val View.tv_next: TextView get() = findViewById(R.id.tv_next)
val View.tv_next_date: TextView get() = findViewById(R.id.tv_next_date)
