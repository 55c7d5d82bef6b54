/*
 * View getters for the background, countdown and brand row of main_new_brand_onsale. tv_countdown
 * is read as a CountDownTextView, so a plain TextView with that id fails the cast.
 */
package kotlinx.android.synthetic.main.main_new_brand_onsale.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.talratra.R
import com.talratra.view.main.widget.CountDownTextView

/** Views of layout main_new_brand_onsale, looked up by id. */

val View.cl_bg: ConstraintLayout get() = findViewById(R.id.cl_bg)
val View.iv_bg: ImageView get() = findViewById(R.id.iv_bg)
val View.tv_countdown: CountDownTextView get() = findViewById(R.id.tv_countdown)
val View.ll_brands: LinearLayout get() = findViewById(R.id.ll_brands)
