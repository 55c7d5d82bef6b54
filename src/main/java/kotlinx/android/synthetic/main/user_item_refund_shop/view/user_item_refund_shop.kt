/*
 * Views of a refund goods row: picture, title, subtitle, and a count stepper made of add, reduce
 * and number labels inside a container. Each is looked up by id under the row's root on every
 * read.
 */
package kotlinx.android.synthetic.main.user_item_refund_shop.view

import com.talratra.R
import android.view.View

val View.user_refund_tv_img: android.widget.ImageView get() = findViewById(R.id.user_refund_tv_img)
val View.user_ll_num: android.widget.LinearLayout get() = findViewById(R.id.user_ll_num)
val View.user_tv_add: android.widget.TextView get() = findViewById(R.id.user_tv_add)
val View.user_tv_num: android.widget.TextView get() = findViewById(R.id.user_tv_num)
val View.user_refund_tv_title: android.widget.TextView get() = findViewById(R.id.user_refund_tv_title)
val View.user_tv_reduce: android.widget.TextView get() = findViewById(R.id.user_tv_reduce)
val View.user_refund_tv_subTitle: android.widget.TextView get() = findViewById(R.id.user_refund_tv_subTitle)
