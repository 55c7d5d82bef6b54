/*
 * Pages through a list of picture strings in a ViewPager. It creates one full-size, center-cropped
 * GImageView per page and removes that view when the pager drops the page.
 */
package com.talratra.module.goods.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.common.base.view.GImageView

/** The pages of a detail's head pictures, one picture each. */
class GoodsDetailHeaderAdapter(private val context: Context) : PagerAdapter() {
    private val images = mutableListOf<String>()

    fun setData(data: List<String>) {
        // Copies the strings into its own list, so later changes to the caller's list don't show.
        images.clear()
        images.addAll(data)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = images.size

    /**
     * instantiateItem returns the view itself as the page key, so identity is the test.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any = GImageView(context).also {
        it.scaleType = ImageView.ScaleType.CENTER_CROP
        it.loadImage(images[position])
        container.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
}
