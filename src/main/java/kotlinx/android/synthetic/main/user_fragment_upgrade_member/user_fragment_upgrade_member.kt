/*
 * Refresh layout and list of the upgrade member fragment. Each property searches by id on every
 * read, and the Fragment forms need the fragment's view to exist.
 */
package kotlinx.android.synthetic.main.user_fragment_upgrade_member

import com.talratra.R
import android.app.Activity
import androidx.fragment.app.Fragment

val Activity.refreshlayout: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = findViewById(R.id.refreshlayout)
val Fragment.refreshlayout: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = requireView().findViewById(R.id.refreshlayout)
val Activity.recycler: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.recycler)
val Fragment.recycler: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.recycler)
