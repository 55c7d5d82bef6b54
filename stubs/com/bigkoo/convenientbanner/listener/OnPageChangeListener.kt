// Stand-in for ConvenientBanner 2.1.x (com.bigkoo.convenientbanner), which no registry serves: scrolling and page changes of a banner.
package com.bigkoo.convenientbanner.listener

import androidx.recyclerview.widget.RecyclerView

interface OnPageChangeListener {
    fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int)

    fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int)

    fun onPageSelected(index: Int)
}
