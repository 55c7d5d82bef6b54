/*
 * Activity getters for the on-sale list screen's status bar spacer, toolbar, pager, tabs and
 * backgrounds, found by id on each read.
 */
package kotlinx.android.synthetic.main.goods_activity_onsale_list

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.common.yao.view.widget.tablayout.SlidingTabLayout
import com.talratra.R

/** Views of layout goods_activity_onsale_list, looked up by id. */

val Activity.status_bar: View get() = findViewById(R.id.status_bar)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * vp_onsale must be an androidx ViewPager, or the read fails its cast.
 */
val Activity.vp_onsale: ViewPager get() = findViewById(R.id.vp_onsale)
val Activity.tab_layout: SlidingTabLayout get() = findViewById(R.id.tab_layout)
val Activity.fl_bg: FrameLayout get() = findViewById(R.id.fl_bg)
val Activity.ll_head_bg: LinearLayout get() = findViewById(R.id.ll_head_bg)
