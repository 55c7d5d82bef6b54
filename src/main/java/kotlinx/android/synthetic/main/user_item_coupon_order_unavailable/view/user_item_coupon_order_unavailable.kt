/*
 * Views of an unavailable coupon row, looked up by id under the row's root at each read. Price,
 * symbol and discount are typed as BoldPriceView, the rest as TextView.
 */
package kotlinx.android.synthetic.main.user_item_coupon_order_unavailable.view

import com.talratra.R
import android.view.View

val View.tv_price: com.common.yao.view.widget.fonttextview.BoldPriceView get() = findViewById(R.id.tv_price)
val View.tv_price_symbol: com.common.yao.view.widget.fonttextview.BoldPriceView get() = findViewById(R.id.tv_price_symbol)
val View.tv_desc: android.widget.TextView get() = findViewById(R.id.tv_desc)
val View.tv_time: android.widget.TextView get() = findViewById(R.id.tv_time)
val View.tv_discount: com.common.yao.view.widget.fonttextview.BoldPriceView get() = findViewById(R.id.tv_discount)
val View.tv_range: android.widget.TextView get() = findViewById(R.id.tv_range)
