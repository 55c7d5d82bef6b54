/*
 * Fragment getters for the goods classification screen, each resolved through requireView, so they
 * work only while the fragment has a view.
 */
package kotlinx.android.synthetic.main.goods_fragment_goods_classify

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.talratra.R

/** Views of layout goods_fragment_goods_classify, looked up by id. */

val Fragment.iv_back: ImageView get() = requireView().findViewById(R.id.iv_back)
val Fragment.view_status: View get() = requireView().findViewById(R.id.view_status)
val Fragment.view_bg_title: FrameLayout get() = requireView().findViewById(R.id.view_bg_title)
val Fragment.rl_search: RelativeLayout get() = requireView().findViewById(R.id.rl_search)
/**
 * recycler_tab and fl_content are fetched again on each read, so two reads mean two searches.
 */
val Fragment.recycler_tab: RecyclerView get() = requireView().findViewById(R.id.recycler_tab)
val Fragment.fl_content: FrameLayout get() = requireView().findViewById(R.id.fl_content)
