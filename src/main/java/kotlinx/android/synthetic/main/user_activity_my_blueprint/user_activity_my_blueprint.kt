/*
 * Empty-state panel, refresh layout and list of the blueprint screen, for activities and fragments
 * alike; each read repeats the lookup by id.
 */
package kotlinx.android.synthetic.main.user_activity_my_blueprint

import com.talratra.R
import android.app.Activity
import androidx.fragment.app.Fragment

val Activity.ll_no_blueprint: android.widget.LinearLayout get() = findViewById(R.id.ll_no_blueprint)
/**
 * Throws outside the fragment's view lifetime, since requireView() never returns null.
 */
val Fragment.ll_no_blueprint: android.widget.LinearLayout get() = requireView().findViewById(R.id.ll_no_blueprint)
val Activity.refreshlayout: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = findViewById(R.id.refreshlayout)
val Fragment.refreshlayout: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = requireView().findViewById(R.id.refreshlayout)
val Activity.rv_blueprint: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_blueprint)
val Fragment.rv_blueprint: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rv_blueprint)
