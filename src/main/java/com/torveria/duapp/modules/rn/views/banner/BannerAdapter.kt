package com.torveria.duapp.modules.rn.views.banner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter

/** The banner's pages: one image each, made and bound by the banner. */
class BannerAdapter(private val count: Int, private val provider: ItemViewProvider) : PagerAdapter() {
    interface ItemViewProvider {
        fun createImageView(context: Context, index: Int): ImageView
        /** The page [index] was tapped. */
        fun bindView(v: View, index: Int)
    }

    override fun getCount(): Int = count

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = provider.createImageView(container.context, position)
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        view.setOnClickListener { provider.bindView(it, position) }
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
}
