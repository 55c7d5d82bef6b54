/*
 * View getters for a brand on-sale item: the brand image and name plus the current and original
 * price, each looked up by id whenever read.
 */
package kotlinx.android.synthetic.main.item_new_brand_onsale.view

import android.view.View
import android.widget.TextView
import com.common.base.view.GImageView
import com.talratra.R

/** Views of layout item_new_brand_onsale, looked up by id. */

val View.iv_brand: GImageView get() = findViewById(R.id.iv_brand)
val View.tv_brand: TextView get() = findViewById(R.id.tv_brand)
val View.tv_price: TextView get() = findViewById(R.id.tv_price)
val View.tv_original_price: TextView get() = findViewById(R.id.tv_original_price)
