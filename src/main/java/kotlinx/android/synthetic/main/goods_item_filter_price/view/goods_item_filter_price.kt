/*
 * Getters for the minimum and maximum price EditTexts inside a View's subtree, looked up per read.
 */
package kotlinx.android.synthetic.main.goods_item_filter_price.view

import android.view.View
import android.widget.EditText
import com.talratra.R

/** Views of layout goods_item_filter_price, looked up by id. */

val View.et_min_price: EditText get() = findViewById(R.id.et_min_price)
val View.et_max_price: EditText get() = findViewById(R.id.et_max_price)
