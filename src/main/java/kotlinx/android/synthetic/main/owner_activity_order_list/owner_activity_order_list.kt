/*
 * Typed shortcuts from an Activity to the order list's pager and tab strip, each looked up by id
 * on every read.
 */
package kotlinx.android.synthetic.main.owner_activity_order_list

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.common.yao.view.widget.tablayout.SlidingTabLayout
import com.talratra.R

val Activity.vp_order_list: ViewPager get() = findViewById(R.id.vp_order_list)
val Activity.tab_layout: SlidingTabLayout get() = findViewById(R.id.tab_layout)
