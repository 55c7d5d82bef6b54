/*
 * The withdraw record screen's list and month label, looked up on the activity by id at each read.
 */
package kotlinx.android.synthetic.main.owner_activity_withdraw_record

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talratra.R

val Activity.recycler: RecyclerView get() = findViewById(R.id.recycler)
val Activity.tv_month: TextView get() = findViewById(R.id.tv_month)
