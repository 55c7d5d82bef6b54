/*
 * View getters for a service header item's rows and labels, searching the receiver and its
 * descendants on every read.
 */
package kotlinx.android.synthetic.main.goods_item_header_service.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.talratra.R

/** Views of layout goods_item_header_service, looked up by id. */

val View.goods_ll_coupon: LinearLayout get() = findViewById(R.id.goods_ll_coupon)
val View.goods_ll_service: LinearLayout get() = findViewById(R.id.goods_ll_service)
/**
 * goods_rl_inform is read as a LinearLayout; a view with that id of another class fails the cast.
 */
val View.goods_rl_inform: LinearLayout get() = findViewById(R.id.goods_rl_inform)
val View.goods_tv_act: TextView get() = findViewById(R.id.goods_tv_act)
val View.goods_tv_service: TextView get() = findViewById(R.id.goods_tv_service)
val View.goods_ll_act: LinearLayout get() = findViewById(R.id.goods_ll_act)
val View.goods_tv_act_title: TextView get() = findViewById(R.id.goods_tv_act_title)
val View.goods_ll_coupon_child: LinearLayout get() = findViewById(R.id.goods_ll_coupon_child)
