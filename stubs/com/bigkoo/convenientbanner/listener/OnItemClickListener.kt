// Stand-in for ConvenientBanner 2.1.x (com.bigkoo.convenientbanner), which no registry serves: a click on a banner page.
package com.bigkoo.convenientbanner.listener

fun interface OnItemClickListener {
    fun onItemClick(position: Int)
}
