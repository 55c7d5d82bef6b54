/*
 * Supplies the pages of an image banner to a ViewPager. The provider makes each page's ImageView,
 * and the adapter crops it, adds it to the pager at full size and hands its taps back to the
 * provider with the page's position. A tap goes through AspectManager's click aspect together with
 * a join point for onClick, and onClickBody holds the tap's own work.
 */
package com.torveria.duapp.modules.rn.views.banner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import app.aspect.AspectManager
import app.rn.bridge.banner.BannerBridge
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/** The banner's pages: one image each, made and bound by the banner. */
class BannerAdapter(private val count: Int, private val provider: ItemViewProvider) : PagerAdapter() {
    interface ItemViewProvider {
        fun createImageView(context: Context, index: Int): ImageView
        /** The page [index] was tapped. */
        fun bindView(v: View, index: Int)
    }

    override fun getCount(): Int = count

    /**
     * instantiateItem returns the page view itself as its key, so the test is identity.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = provider.createImageView(container.context, position)
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        // Each page gets its own listener, which holds the position the page was made for.
        view.setOnClickListener(BannerItemClickListener(provider, position))
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return view
    }

    /**
     * obj is the view that instantiateItem returned for this position.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)

    /** A tap on page [position]: runs through the click aspect, then tells the banner. */
    class BannerItemClickListener(private val provider: ItemViewProvider, private val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            AspectManager.aspectOf().aroundClick(BannerBridge(arrayOf(this, v, Factory.makeJP(staticPart, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            /**
             * Built once per class, this is the join point's static description of onClick, shared
             * by every tap.
             */
            private val staticPart: JoinPoint.StaticPart = Factory("BannerAdapter.kt", BannerItemClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.torveria.duapp.modules.rn.views.banner.BannerAdapter${'$'}instantiateItem${'$'}1", "android.view.View", "it", "", "void"), 29)
            }

            @JvmStatic
            fun onClickBody(listener: BannerItemClickListener?, view: View?, joinPoint: JoinPoint?) {
                // Does nothing when either the listener or the view is missing.
                if (listener != null && view != null) listener.provider.bindView(view, listener.position)
            }
        }
    }
}
