/*
 * View getters for item_main_xsqg_owner, a subset of the names in item_main_xsqg; importing both
 * packages in one file makes these names ambiguous.
 */
package kotlinx.android.synthetic.main.item_main_xsqg_owner.view

import android.view.View
import android.widget.TextView
import com.common.base.view.GImageView
import com.talratra.R

/** Views of layout item_main_xsqg_owner, looked up by id. */

val View.item_xsqg_image: GImageView get() = findViewById(R.id.item_xsqg_image)
val View.item_xsqg_title: TextView get() = findViewById(R.id.item_xsqg_title)
val View.price: TextView get() = findViewById(R.id.price)
val View.originPrice: TextView get() = findViewById(R.id.originPrice)
