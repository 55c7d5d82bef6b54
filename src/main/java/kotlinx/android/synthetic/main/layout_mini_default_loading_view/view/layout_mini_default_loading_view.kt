/*
 * Finds homeBackIv within a View each time it is read.
 */
package kotlinx.android.synthetic.main.layout_mini_default_loading_view.view

import android.view.View
import android.widget.ImageView

val View.homeBackIv: ImageView get() = findViewById(com.talratra.R.id.homeBackIv)
