/*
 * Views of one blueprint row, its pictures, labels and containers, each found by id under the
 * row's root at every read.
 */
package kotlinx.android.synthetic.main.user_item_my_blueprint.view

import com.talratra.R
import android.view.View

val View.iv_goods: com.common.base.view.GImageView get() = findViewById(R.id.iv_goods)
val View.tv_info: android.widget.TextView get() = findViewById(R.id.tv_info)
val View.tv_verify: android.widget.TextView get() = findViewById(R.id.tv_verify)
val View.tv_commnet: android.widget.TextView get() = findViewById(R.id.tv_commnet)
val View.fl_verify: android.widget.FrameLayout get() = findViewById(R.id.fl_verify)
val View.iv_info: com.common.base.view.GImageView get() = findViewById(R.id.iv_info)
