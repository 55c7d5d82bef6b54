/*
 * Activity getters for the search screen's input, clear and cancel controls, and its history list,
 * each found by id per read.
 */
package kotlinx.android.synthetic.main.goods_activity_goods_search

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.talratra.R

/** Views of layout goods_activity_goods_search, looked up by id. */

val Activity.tv_cancel: TextView get() = findViewById(R.id.tv_cancel)
val Activity.iv_clear: ImageView get() = findViewById(R.id.iv_clear)
val Activity.iv_delete_history: ImageView get() = findViewById(R.id.iv_delete_history)
val Activity.et_search: EditText get() = findViewById(R.id.et_search)
val Activity.recycler_history: RecyclerView get() = findViewById(R.id.recycler_history)
/**
 * gp_history is a ConstraintLayout Group, so setting its visibility affects the views it
 * references.
 */
val Activity.gp_history: Group get() = findViewById(R.id.gp_history)
