/*
 * View getters for an on-sale SKU size item: size, prices with their descriptions, tag, currency
 * symbol and background row, each found by id per read.
 */
package kotlinx.android.synthetic.main.goods_item_onsale_sku_size.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.talratra.R

/** Views of layout goods_item_onsale_sku_size, looked up by id. */

val View.tv_size: TextView get() = findViewById(R.id.tv_size)
val View.tv_current_price: TextView get() = findViewById(R.id.tv_current_price)
val View.tv_daily_price: TextView get() = findViewById(R.id.tv_daily_price)
val View.tv_daily_price_desc: TextView get() = findViewById(R.id.tv_daily_price_desc)
val View.tv_tag: TextView get() = findViewById(R.id.tv_tag)
val View.tv_symbol_price: TextView get() = findViewById(R.id.tv_symbol_price)
/**
 * ll_bg also exists in main_new_onsale_item with the same type.
 */
val View.ll_bg: LinearLayout get() = findViewById(R.id.ll_bg)
