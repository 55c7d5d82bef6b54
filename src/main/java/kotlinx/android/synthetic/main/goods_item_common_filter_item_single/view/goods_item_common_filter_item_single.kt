package kotlinx.android.synthetic.main.goods_item_common_filter_item_single.view

import android.view.View
import android.widget.TextView
import com.talratra.R

/** Views of layout goods_item_common_filter_item_single, looked up by id. */

val View.tv_name: TextView get() = findViewById(R.id.tv_name)
