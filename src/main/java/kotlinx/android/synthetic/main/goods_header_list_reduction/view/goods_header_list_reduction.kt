package kotlinx.android.synthetic.main.goods_header_list_reduction.view

import android.view.View
import android.widget.TextView
import com.talratra.R

/** Views of layout goods_header_list_reduction, looked up by id. */

val View.tv_reduce: TextView get() = findViewById(R.id.tv_reduce)
