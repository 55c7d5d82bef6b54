/*
 * List, refresh layout, empty-state panel and its link for the order list fragment, each found by
 * id at every read.
 */
package kotlinx.android.synthetic.main.user_fragment_order_list

import com.talratra.R
import android.app.Activity
import androidx.fragment.app.Fragment

val Activity.recycler: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.recycler)
/**
 * Only usable between the creation and destruction of the fragment's view; requireView() throws
 * outside that window.
 */
val Fragment.recycler: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.recycler)
val Activity.refreshlayout: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = findViewById(R.id.refreshlayout)
val Fragment.refreshlayout: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = requireView().findViewById(R.id.refreshlayout)
/**
 * Looked up afresh each time, so toggling it often repeats the search.
 */
val Activity.ll_no_order: android.widget.LinearLayout get() = findViewById(R.id.ll_no_order)
val Fragment.ll_no_order: android.widget.LinearLayout get() = requireView().findViewById(R.id.ll_no_order)
val Activity.tv_go: android.widget.TextView get() = findViewById(R.id.tv_go)
val Fragment.tv_go: android.widget.TextView get() = requireView().findViewById(R.id.tv_go)
