/*
 * Label lookups under a cart row's root view, searched by id on each read.
 */
package kotlinx.android.synthetic.main.user_item_cart_act.view

import com.talratra.R
import android.view.View

val View.tv_act: android.widget.TextView get() = findViewById(R.id.tv_act)
val View.tv_collect: android.widget.TextView get() = findViewById(R.id.tv_collect)
val View.tv_act_desc: android.widget.TextView get() = findViewById(R.id.tv_act_desc)
