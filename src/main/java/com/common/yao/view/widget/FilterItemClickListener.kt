/*
 * Handles a tap on one entry of a FilterLayout strip of sort and filter entries: it restyles the
 * tapped entry and its siblings, then calls the layout's listener. onClick first offers the call
 * to PatchProxy. If PatchProxy does not take it, onClick builds an AspectJ join point from the
 * static part that the companion's init block prepares once. It then hands that join point, this
 * listener and the tapped view to AspectManager's around advice through a FilterLayoutBClick
 * closure. handleClick takes those same three values and holds the click logic: model.t chooses
 * between sort entries and other entries, and model.k picks the branch. Sort branches keep one
 * highlighted sort label among the layout's children, which they tell apart by tag.
 */
package com.common.yao.view.widget

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.common.yao.R
import com.common.yao.http.bean.FilterItemModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.aspect.AspectManager
import app.dialog.patch.FilterLayoutBClick
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 筛选item点击事件处理
 */
class FilterItemClickListener(
    val itemView: View,
    val layout: FilterLayout,
    val model: FilterItemModel,
    val position: Int,
    val list: List<FilterItemModel>,
    val anchorView: View
) : View.OnClickListener {
    /**
     * Holds the patch hook and the join-point description shared by every instance; the init block
     * fills the description once, when the class is initialised.
     */
    companion object {
        /**
         * JvmField exposes this as a plain static field, and every PatchProxy.proxy call in the
         * class passes it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Describes the onClick execution for AspectJ. It stays null if PatchProxy took over
         * initStaticPart, and onClick passes it to Factory.makeJP as it is.
         */
        private var clickJoinPointStaticPart: JoinPoint.StaticPart? = null

        init {
            // Runs at class initialisation, before any onClick, so each join point built there
            // carries this static part.
            initStaticPart()
        }

        private fun initStaticPart() {
            // When PatchProxy reports the call as supported, the static part is not built here and
            // the method ends.
            if (PatchProxy.proxy(
                    arrayOf<Any?>(),
                    null,
                    changeQuickRedirect,
                    true,
                    2351,
                    arrayOf<Class<*>>(),
                    Void.TYPE).isSupported
            ) {
                return
            }
            // The factory is keyed by a source name and this class. makeSJP below uses it to
            // describe the onClick method, with a View argument named it and a void result, as a
            // method-execution join point.
            val factory = Factory("FilterLayout.kt", FilterItemClickListener::class.java)
            clickJoinPointStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.common.yao.view.widget.FilterLayout\$setData\$\$inlined\$run\$lambda\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"),
                114)
        }

        /**
         * The three parameters line up with the array onClick packs for the closure: the listener,
         * the tapped view and the join point. All styling goes through p.itemView, p.layout and
         * p.model.
         */
        @JvmStatic
        fun handleClick(p: FilterItemClickListener, it: View?, joinPoint: JoinPoint) {
            // A model.t equal to "sort" selects the sort branch keyed by model.k. Any other t goes
            // to the filter branch, also keyed by k. A k with no matching case does nothing.
            when (p.model.t) {
                "sort" -> when (p.model.k) {
                    "newest" -> {
                        // A second tap on the already highlighted newest label returns here, so
                        // nothing is restyled and the listener is not told again.
                        if (p.itemView.findViewById<TextView>(R.id.tv_name).isSelected) {
                            return
                        }
                        //不是最新的 其他的都是普通状态
                        for (i in 0 until p.layout.childCount) {
                            // Here it is the child view and shadows the tapped-view parameter;
                            // children are told apart only by their tag.
                            val it = p.layout.getChildAt(i)
                            val tag = it.tag
                            // Tags are compared with equals, so only children tagged with one of
                            // these strings are greyed, set to the plain typeface and unselected.
                            // The newest child is left out and styled after the loop, and untagged
                            // children are untouched.
                            when (tag) {
                                "default", "popular", "hot", "price" -> {
                                    it.findViewById<TextView>(R.id.tv_name).setTextColor(
                                        p.itemView.context.resources.getColor(R.color.color_999ca6))
                                    it.findViewById<TextView>(R.id.tv_name).setTypeface(
                                        Typeface.DEFAULT)
                                    it.findViewById<TextView>(R.id.tv_name).isSelected = false
                                }
                            }
                            // The price child also shows a direction icon, which is reset to the
                            // neutral image whenever another sort label takes the highlight. Its
                            // model's isDesc is not changed.
                            if (it.getTag() == "price") {
                                it.findViewById<ImageView>(R.id.iv_select)
                                    .setImageResource(R.mipmap.ic_price_normal)
                            }
                        }
                        // Bold text, the selected state and the dark colour mark the single active
                        // sort entry. The selected flag is what the guard above checks on the next
                        // tap.
                        p.itemView.findViewById<TextView>(R.id.tv_name)
                            .setTypeface(Typeface.DEFAULT_BOLD)
                        p.itemView.findViewById<TextView>(R.id.tv_name).isSelected = true
                        p.itemView.findViewById<TextView>(R.id.tv_name).setTextColor(
                            p.itemView.context.resources.getColor(R.color.color_1A1B1F))
                        // If getListener returns null, the restyling stands but no callback is
                        // made.
                        FilterLayout.getListener(p.layout)?.onNewestClick(p.model)
                    }
                    "popular" -> {
                        // Same guard as the newest branch: a repeat tap on the highlighted popular
                        // label is ignored.
                        if (p.itemView.findViewById<TextView>(R.id.tv_name).isSelected) {
                            return
                        }
                        //其他的都是普通状态
                        for (i in 0 until p.layout.childCount) {
                            val it = p.layout.getChildAt(i)
                            val tag = it.tag
                            // Same reset as above, with popular left out of the list so the tapped
                            // child is styled only after the loop.
                            when (tag) {
                                "default", "newest", "hot", "price" -> {
                                    it.findViewById<TextView>(R.id.tv_name).setTextColor(
                                        p.itemView.context.resources.getColor(R.color.color_999ca6))
                                    it.findViewById<TextView>(R.id.tv_name).setTypeface(
                                        Typeface.DEFAULT)
                                    it.findViewById<TextView>(R.id.tv_name).isSelected = false
                                }
                            }
                            if (it.getTag() == "price") {
                                it.findViewById<ImageView>(R.id.iv_select)
                                    .setImageResource(R.mipmap.ic_price_normal)
                            }
                        }
                        p.itemView.findViewById<TextView>(R.id.tv_name)
                            .setTypeface(Typeface.DEFAULT_BOLD)
                        p.itemView.findViewById<TextView>(R.id.tv_name).isSelected = true
                        p.itemView.findViewById<TextView>(R.id.tv_name).setTextColor(
                            p.itemView.context.resources.getColor(R.color.color_1A1B1F))
                        FilterLayout.getListener(p.layout)?.onPopularClick(p.model)
                    }
                    "hot" -> {
                        // Repeat taps on the highlighted hot label are ignored.
                        if (p.itemView.findViewById<TextView>(R.id.tv_name).isSelected) {
                            return
                        }
                        //其他的都是普通状态
                        for (i in 0 until p.layout.childCount) {
                            val it = p.layout.getChildAt(i)
                            val tag = it.tag
                            // Hot is the tag left out of this reset list.
                            when (tag) {
                                "default", "newest", "popular", "price" -> {
                                    it.findViewById<TextView>(R.id.tv_name).setTextColor(
                                        p.itemView.context.resources.getColor(R.color.color_999ca6))
                                    it.findViewById<TextView>(R.id.tv_name).setTypeface(
                                        Typeface.DEFAULT)
                                    it.findViewById<TextView>(R.id.tv_name).isSelected = false
                                }
                            }
                            if (it.getTag() == "price") {
                                it.findViewById<ImageView>(R.id.iv_select)
                                    .setImageResource(R.mipmap.ic_price_normal)
                            }
                        }
                        p.itemView.findViewById<TextView>(R.id.tv_name)
                            .setTypeface(Typeface.DEFAULT_BOLD)
                        p.itemView.findViewById<TextView>(R.id.tv_name).isSelected = true
                        p.itemView.findViewById<TextView>(R.id.tv_name).setTextColor(
                            p.itemView.context.resources.getColor(R.color.color_1A1B1F))
                        FilterLayout.getListener(p.layout)?.onHotClick(p.model)
                    }
                    "price" -> {
                        //其他的都是普通状态
                        for (i in 0 until p.layout.childCount) {
                            val it = p.layout.getChildAt(i)
                            val tag = it.tag
                            // Price has no repeat-tap guard, so every tap reaches the toggle below
                            // and notifies again. This reset skips price itself and leaves the
                            // price icon to the toggle.
                            when (tag) {
                                "default", "newest", "hot", "popular" -> {
                                    it.findViewById<TextView>(R.id.tv_name).setTextColor(
                                        p.itemView.context.resources.getColor(R.color.color_999ca6))
                                    it.findViewById<TextView>(R.id.tv_name).setTypeface(
                                        Typeface.DEFAULT)
                                    it.findViewById<TextView>(R.id.tv_name).isSelected = false
                                }
                            }
                        }
                        p.itemView.findViewById<TextView>(R.id.tv_name)
                            .setTypeface(Typeface.DEFAULT_BOLD)
                        p.itemView.findViewById<TextView>(R.id.tv_name).setTextColor(
                            p.itemView.context.resources.getColor(R.color.color_1A1B1F))
                        // isDesc flips on each tap: 1 becomes 0 with the descending icon, and any
                        // other value, 0 included, becomes 1 with the ascending icon. Starting
                        // from 0, the first tap gives 1 and the ascending icon, and the second
                        // gives 0 and the descending one.
                        if (p.model.isDesc == 1) {
                            p.model.isDesc = 0
                            p.itemView.findViewById<ImageView>(R.id.iv_select)
                                .setImageResource(R.mipmap.ic_price_desc)
                        } else {
                            p.model.isDesc = 1
                            p.itemView.findViewById<ImageView>(R.id.iv_select)
                                .setImageResource(R.mipmap.ic_price_asc)
                        }
                        // The listener receives the model after isDesc has been flipped, so it
                        // sees the new direction.
                        FilterLayout.getListener(p.layout)?.onPriceClick(p.model)
                    }
                    "default" -> {
                        // Repeat taps on the highlighted default label are ignored.
                        if (p.itemView.findViewById<TextView>(R.id.tv_name).isSelected) {
                            return
                        }
                        //其他的都是普通状态
                        for (i in 0 until p.layout.childCount) {
                            val it = p.layout.getChildAt(i)
                            val tag = it.tag
                            // This reset list names every other sort tag, with default left out.
                            when (tag) {
                                "price", "newest", "hot", "popular" -> {
                                    it.findViewById<TextView>(R.id.tv_name).setTextColor(
                                        p.itemView.context.resources.getColor(R.color.color_999ca6))
                                    it.findViewById<TextView>(R.id.tv_name).setTypeface(
                                        Typeface.DEFAULT)
                                    it.findViewById<TextView>(R.id.tv_name).isSelected = false
                                }
                            }
                            if (it.getTag() == "price") {
                                it.findViewById<ImageView>(R.id.iv_select)
                                    .setImageResource(R.mipmap.ic_price_normal)
                            }
                        }
                        p.itemView.findViewById<TextView>(R.id.tv_name)
                            .setTypeface(Typeface.DEFAULT_BOLD)
                        p.itemView.findViewById<TextView>(R.id.tv_name).isSelected = true
                        p.itemView.findViewById<TextView>(R.id.tv_name).setTextColor(
                            p.itemView.context.resources.getColor(R.color.color_1A1B1F))
                        FilterLayout.getListener(p.layout)?.onDefaultClick(p.model)
                    }
                }
                else -> when (p.model.k) {
                    "filter" -> {
                        // The filter entry changes no styling here; it only forwards the model to
                        // onFilterClick.
                        FilterLayout.getListener(p.layout)?.onFilterClick(p.model)
                    }

                    "category" -> {
                        // Category marks itself with bold dark text and the selected-filter icon.
                        // Nothing in this branch resets other entries or clears this styling.
                        p.itemView.findViewById<TextView>(R.id.tv_name)
                            .setTypeface(Typeface.DEFAULT_BOLD)
                        p.itemView.findViewById<TextView>(R.id.tv_name).setTextColor(
                            p.itemView.context.resources.getColor(R.color.color_1A1B1F))
                        p.itemView.findViewById<ImageView>(R.id.iv_select)
                            .setImageResource(R.mipmap.ic_filter_selected)
                        FilterLayout.getListener(p.layout)?.onCategoryClick(p.model)
                    }

                    "brand" -> {
                        // Brand is bolded and darkened like category, but its icon is not changed.
                        p.itemView.findViewById<TextView>(R.id.tv_name)
                            .setTypeface(Typeface.DEFAULT_BOLD)
                        p.itemView.findViewById<TextView>(R.id.tv_name).setTextColor(
                            p.itemView.context.resources.getColor(R.color.color_1A1B1F))
                        FilterLayout.getListener(p.layout)?.onBrandClick(p.model)
                    }
                }
            }
        }
    }

    /**
     * Unless PatchProxy takes the call, each tap is routed through the aspect rather than calling
     * handleClick directly.
     */
    override fun onClick(it: View?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(it),
                this,
                changeQuickRedirect,
                false,
                2350,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE).isSupported
        ) {
            return
        }
        // Ties the static part prepared in initStaticPart to this listener, as both this and
        // target, with the tapped view as the argument.
        val joinPoint = Factory.makeJP(
            clickJoinPointStaticPart, this, this, it)
        // The closure gets this listener, the view and the join point in the order handleClick
        // declares them, and AspectManager's aroundJoinPoint runs the advice around it.
        AspectManager.aspectOf().aroundJoinPoint(FilterLayoutBClick(
            arrayOf<Any?>(this, it, joinPoint)).linkClosureAndJoinPoint(
            69648))
    }
}
