/*
 * View getters for one on-sale item row: sold-out overlay, image, buy button, title, tag row, and
 * the sale and common prices with their descriptions, each searched on every read.
 */
package kotlinx.android.synthetic.main.main_new_onsale_item.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talratra.R

/** Views of layout main_new_onsale_item, looked up by id. */

val View.ll_bg: LinearLayout get() = findViewById(R.id.ll_bg)
val View.fl_sold_out: FrameLayout get() = findViewById(R.id.fl_sold_out)
val View.iv_onsale: ImageView get() = findViewById(R.id.iv_onsale)
/**
 * tv_buy is also an Activity getter in goods_activity_onsale_detail; this one searches a View's
 * subtree instead.
 */
val View.tv_buy: TextView get() = findViewById(R.id.tv_buy)
val View.tv_title: TextView get() = findViewById(R.id.tv_title)
val View.ll_tags: LinearLayout get() = findViewById(R.id.ll_tags)
val View.tv_onsale_price_desc: TextView get() = findViewById(R.id.tv_onsale_price_desc)
val View.tv_sale_price: TextView get() = findViewById(R.id.tv_sale_price)
val View.tv_common_price_desc: TextView get() = findViewById(R.id.tv_common_price_desc)
val View.tv_common_price: TextView get() = findViewById(R.id.tv_common_price)
