package kotlinx.android.synthetic.main.fragment_xsqg

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.talratra.R

/** Views of layout fragment_xsqg, looked up by id. */

val Fragment.recycler: RecyclerView get() = requireView().findViewById(R.id.recycler)
