package kotlinx.android.synthetic.main.goods_header_list_act.view

import android.view.View
import android.widget.TextView
import com.talratra.R

/** Views of layout goods_header_list_act, looked up by id. */

val View.goods_tv_act: TextView get() = findViewById(R.id.goods_tv_act)
