/*
 * Filter bar built from a list of FilterItemModel. setData inflates one equally wide tab per model
 * and tags it with the model's k. setOnFilterTypeListener installs the OnFilterListener that turns
 * taps into a growing selection map, and tab clicks reach it through FilterItemClickListener.
 * Option windows cast the context to Activity. Option choices find their tab by the tag set in
 * setData, so setData must run first with matching keys.
 */
package com.common.yao.view.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.common.yao.R
import com.common.yao.http.bean.FilterItemModel
import com.talratra.module.goods.view.list.widget.BrandFilterV140Window
import com.talratra.module.goods.view.list.widget.CommonListFilterWindow

/**
 * 筛选栏: one tab per filter item, tagged with its key. Sort tabs (t "sort") pick the order, a
 * category or brand tab opens its options, the "filter" tab the filter window; a tap goes
 * through [FilterItemClickListener] to the listener.
 */
class FilterLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var listener: OnFilterListener? = null

    interface OnFilterListener {
        fun onDefaultClick(model: FilterItemModel)
        fun onNewestClick(model: FilterItemModel)
        fun onPopularClick(model: FilterItemModel)
        fun onHotClick(model: FilterItemModel)
        fun onPriceClick(model: FilterItemModel)
        fun onFilterClick(model: FilterItemModel)
        fun onCategoryClick(model: FilterItemModel)
        fun onBrandClick(model: FilterItemModel)
    }

    fun setData(list: MutableList<FilterItemModel>?) {
        // Removes the old tabs first, so calling setData again replaces the bar. A null list
        // leaves the bar empty.
        removeAllViews()
        list?.forEachIndexed { position, model ->
            val item = LayoutInflater.from(context).inflate(R.layout.item_filter_layout, this, false)
            item.tag = model.k
            item.findViewById<TextView>(R.id.tv_name).text = model.n
            // The price key is checked before the type. A model with k "price" and t "sort" gets
            // the price icon, any other non-sort model gets the down arrow, and the remaining sort
            // tabs hide the icon.
            val icon = when {
                model.k == "price" -> R.mipmap.ic_price_normal
                model.t != "sort" -> R.mipmap.ic_filter_arrow_down
                else -> 0
            }
            item.findViewById<ImageView>(R.id.iv_select).run { if (icon == 0) visibility = View.GONE else setImageResource(icon) }
            item.setOnClickListener(FilterItemClickListener(item, this, model, position, list, this))
            // Width 0 with weight 1 makes all tabs share the bar's width equally.
            addView(item, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }

    /** The selection so far (sort, then each chosen option by its item's key) after every change. */
    fun setOnFilterTypeListener(callback: (MutableMap<String, String>) -> Unit) {
        // One map per call of this method. It is mutated and passed to the callback each time, so
        // the callback always receives the same instance.
        val selected = mutableMapOf<String, String>()
        // A new sort value replaces the previous one under "sort".
        val sort = { value: String -> selected["sort"] = value; callback(selected) }
        val choose = { model: FilterItemModel ->
            BrandFilterV140Window(context as Activity, model.ops.orEmpty()).apply {
                setListener { op ->
                    (findViewWithTag<View>(model.k).findViewById<TextView>(R.id.tv_name)).text = op.v
                    selected[model.k] = op.k
                    callback(selected)
                }
            }.show(this)
        }
        listener = object : OnFilterListener {
            override fun onDefaultClick(model: FilterItemModel) = sort(model.k)
            override fun onNewestClick(model: FilterItemModel) = sort(model.k)
            override fun onPopularClick(model: FilterItemModel) = sort(model.k)
            override fun onHotClick(model: FilterItemModel) = sort(model.k)
            // An isDesc of 1 sends "price_asc", and any other value sends "price_desc".
            override fun onPriceClick(model: FilterItemModel) = sort(if (model.isDesc == 1) "price_asc" else "price_desc")
            override fun onCategoryClick(model: FilterItemModel) = choose(model)
            override fun onBrandClick(model: FilterItemModel) = choose(model)
            override fun onFilterClick(model: FilterItemModel) {
                CommonListFilterWindow(context as Activity, model.child).apply {
                    // Entries from the filter window are merged in and overwrite keys chosen
                    // earlier.
                    okListener = { selected.putAll(it); callback(selected) }
                }.show(this@FilterLayout)
            }
        }
    }

    companion object {
        @JvmStatic
        fun getListener(layout: FilterLayout): OnFilterListener? = layout.listener
    }
}
