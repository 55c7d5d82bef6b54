/*
 * Price, action labels and list of the order success screen, as Activity and Fragment properties
 * that look the view up by id on each read.
 */
package kotlinx.android.synthetic.main.user_activity_order_success

import com.talratra.R
import android.app.Activity
import androidx.fragment.app.Fragment

val Activity.order_tv_look: android.widget.TextView get() = findViewById(R.id.order_tv_look)
val Fragment.order_tv_look: android.widget.TextView get() = requireView().findViewById(R.id.order_tv_look)
val Activity.order_tv_price: android.widget.TextView get() = findViewById(R.id.order_tv_price)
val Fragment.order_tv_price: android.widget.TextView get() = requireView().findViewById(R.id.order_tv_price)
val Activity.order_tv_home: android.widget.TextView get() = findViewById(R.id.order_tv_home)
val Fragment.order_tv_home: android.widget.TextView get() = requireView().findViewById(R.id.order_tv_home)
/**
 * The id is searched in whatever layout is currently shown, so these work for any screen whose
 * layout holds it, not only this one.
 */
val Activity.order_rv: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.order_rv)
val Fragment.order_rv: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.order_rv)
