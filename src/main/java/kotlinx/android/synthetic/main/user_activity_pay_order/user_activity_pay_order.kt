/*
 * Total, count, submit label and list of the pay order screen, found by id on every read from an
 * Activity or a Fragment.
 */
package kotlinx.android.synthetic.main.user_activity_pay_order

import com.talratra.R
import android.app.Activity
import androidx.fragment.app.Fragment

val Activity.order_tv_pay_price: android.widget.TextView get() = findViewById(R.id.order_tv_pay_price)
val Fragment.order_tv_pay_price: android.widget.TextView get() = requireView().findViewById(R.id.order_tv_pay_price)
val Activity.order_tv_submit: android.widget.TextView get() = findViewById(R.id.order_tv_submit)
val Fragment.order_tv_submit: android.widget.TextView get() = requireView().findViewById(R.id.order_tv_submit)
/**
 * Shares its name and id with the recycler properties in other screens' packages. Which property
 * is used depends only on the import, and all of them look up the same id.
 */
val Activity.recycler: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.recycler)
val Fragment.recycler: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.recycler)
val Activity.order_tv_total_num: android.widget.TextView get() = findViewById(R.id.order_tv_total_num)
val Fragment.order_tv_total_num: android.widget.TextView get() = requireView().findViewById(R.id.order_tv_total_num)
