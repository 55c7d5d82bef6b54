/*
 * Watches the home list's scrolling and, only for a staggered grid, takes the smallest
 * first-visible position across all spans. That position drives two things. The host
 * MainActivity's rocket button animates up once it reaches the fragment's rocketThreshold and
 * animates out below it. The on-sale tabs bar is shown only inside the fragment's tabs range.
 * Other layout managers are left alone.
 */
package com.talratra.view.main

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.talratra.R

/**
 * 首页 recycleview 滚动监听
 */
class MainFragmentInitViewScrollListener(private val recyclerView: RecyclerView, private val fragment: MainFragment) : RecyclerView.OnScrollListener(){
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (this.recyclerView.layoutManager is StaggeredGridLayoutManager) {
            val fistItemPositions =
                (this.recyclerView.layoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(
                    IntArray((this.recyclerView.layoutManager as StaggeredGridLayoutManager).spanCount)
                )
            // Example: positions [7, 5, 9] give firstItem 5. A span with no visible item reports
            // RecyclerView.NO_POSITION (-1), which then becomes the minimum.
            var firstItem = fistItemPositions[0]
            for (i in fistItemPositions) {
                if (i < firstItem) {
                    firstItem = i
                }
            }
            if (firstItem >= fragment.rocketThreshold) {
                (fragment.hostActivity() as? MainActivity)?.animateRocketUp()
            } else {
                (fragment.hostActivity() as? MainActivity)?.animateRocketOut()
            }

            // Tabs show only when tabsStart <= firstItem < tabsEnd and tabs are enabled.
            // requireView throws if the fragment has no view.
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_onsale_tabs).visibility = if (firstItem >= fragment.tabsStart && fragment.isTabsEnabled && firstItem < fragment.tabsEnd) View.VISIBLE else View.GONE
        }
    }
}
