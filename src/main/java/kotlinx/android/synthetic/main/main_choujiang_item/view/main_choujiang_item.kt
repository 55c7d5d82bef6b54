/*
 * View getters for the description, prices and image of main_choujiang_item; tv_price and
 * tv_original_price also appear in item_new_brand_onsale.
 */
package kotlinx.android.synthetic.main.main_choujiang_item.view

import android.view.View
import android.widget.TextView
import com.common.base.view.GImageView
import com.talratra.R

/** Views of layout main_choujiang_item, looked up by id. */

val View.tv_desc: TextView get() = findViewById(R.id.tv_desc)
val View.tv_price: TextView get() = findViewById(R.id.tv_price)
val View.tv_original_price: TextView get() = findViewById(R.id.tv_original_price)
val View.iv_draw: GImageView get() = findViewById(R.id.iv_draw)
