/*
 * View getters for the main_xsqg block's countdown, time label and xsqgParent RecyclerView, each
 * resolved by findViewById on every access.
 */
package kotlinx.android.synthetic.main.main_xsqg.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.yao.view.widget.CountDownView
import com.talratra.R

/** Views of layout main_xsqg, looked up by id. */

val View.countDownView: CountDownView get() = findViewById(R.id.countDownView)
val View.time: TextView get() = findViewById(R.id.time)
val View.xsqgParent: RecyclerView get() = findViewById(R.id.xsqgParent)
