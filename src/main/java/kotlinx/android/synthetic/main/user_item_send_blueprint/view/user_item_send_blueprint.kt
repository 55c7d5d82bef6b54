/*
 * Views of a blueprint being sent: picture, delete icon, verify label and the fl_fg frame, found
 * under the row's root at each read.
 */
package kotlinx.android.synthetic.main.user_item_send_blueprint.view

import com.talratra.R
import android.view.View

val View.tv_verify: android.widget.TextView get() = findViewById(R.id.tv_verify)
val View.iv_delete: android.widget.ImageView get() = findViewById(R.id.iv_delete)
val View.iv_blueprint: com.common.base.view.GImageView get() = findViewById(R.id.iv_blueprint)
val View.fl_fg: android.widget.FrameLayout get() = findViewById(R.id.fl_fg)
