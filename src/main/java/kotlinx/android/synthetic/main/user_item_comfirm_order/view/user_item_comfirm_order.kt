/*
 * Views inside a confirm order row: goods picture and text, count, price, subtotal, freight and
 * freight coupon fields. The properties extend View, so they are read on the row's inflated root.
 * Each read searches that row's subtree by id with no caching, so in an adapter the search repeats
 * at every bind.
 */
package kotlinx.android.synthetic.main.user_item_comfirm_order.view

import com.talratra.R
import android.view.View

val View.tv_freight_coupon_symbol: android.widget.TextView get() = findViewById(R.id.tv_freight_coupon_symbol)
val View.tv_fare_coupon: android.widget.TextView get() = findViewById(R.id.tv_fare_coupon)
val View.tv_subtotal_num: android.widget.TextView get() = findViewById(R.id.tv_subtotal_num)
/**
 * Extends View, unlike the Activity property of the same name in the order success package, so the
 * import decides which one a call site gets.
 */
val View.order_tv_price: android.widget.TextView get() = findViewById(R.id.order_tv_price)
val View.order_tv_supplier: android.widget.TextView get() = findViewById(R.id.order_tv_supplier)
val View.order_iv: android.widget.ImageView get() = findViewById(R.id.order_iv)
val View.tv_no_fare_coupon: android.widget.TextView get() = findViewById(R.id.tv_no_fare_coupon)
val View.order_tv_title: android.widget.TextView get() = findViewById(R.id.order_tv_title)
val View.tv_fare: android.widget.TextView get() = findViewById(R.id.tv_fare)
val View.tv_subtotal_price: android.widget.TextView get() = findViewById(R.id.tv_subtotal_price)
val View.order_tv_num: android.widget.TextView get() = findViewById(R.id.order_tv_num)
val View.iv_license: android.widget.ImageView get() = findViewById(R.id.iv_license)
val View.order_tv_attr: android.widget.TextView get() = findViewById(R.id.order_tv_attr)
val View.ll_fare_coupon: android.widget.LinearLayout get() = findViewById(R.id.ll_fare_coupon)
val View.tv_shipping: android.widget.TextView get() = findViewById(R.id.tv_shipping)
