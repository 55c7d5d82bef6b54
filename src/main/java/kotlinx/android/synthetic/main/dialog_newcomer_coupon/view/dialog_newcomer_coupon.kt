/*
 * Searches a View and its descendants for the coupon background and the cancel image.
 */
package kotlinx.android.synthetic.main.dialog_newcomer_coupon.view

import android.view.View
import android.widget.ImageView
import com.common.base.view.GImageView
import com.talratra.R

val View.iv_bg: GImageView get() = findViewById(R.id.iv_bg)
val View.iv_cancel: ImageView get() = findViewById(R.id.iv_cancel)
