/*
 * Views of an on-sale confirm order row: goods picture and text, count, on-sale, freight and order
 * prices, their price container and the tv_rest label, all found under the row's root view on
 * every read. Each property searches only that row's subtree, so the same names in other row
 * packages never reach into this row.
 */
package kotlinx.android.synthetic.main.user_item_onsale_comfirm_order.view

import com.talratra.R
import android.view.View

val View.order_tv_price: android.widget.TextView get() = findViewById(R.id.order_tv_price)
val View.order_tv_supplier: android.widget.TextView get() = findViewById(R.id.order_tv_supplier)
val View.order_iv: android.widget.ImageView get() = findViewById(R.id.order_iv)
val View.tv_rest: android.widget.TextView get() = findViewById(R.id.tv_rest)
val View.order_tv_title: android.widget.TextView get() = findViewById(R.id.order_tv_title)
val View.cl_price: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.cl_price)
val View.order_tv_num: android.widget.TextView get() = findViewById(R.id.order_tv_num)
val View.iv_license: android.widget.ImageView get() = findViewById(R.id.iv_license)
val View.tv_onsale_price: android.widget.TextView get() = findViewById(R.id.tv_onsale_price)
val View.tv_freight_price: android.widget.TextView get() = findViewById(R.id.tv_freight_price)
val View.order_tv_attr: android.widget.TextView get() = findViewById(R.id.order_tv_attr)
