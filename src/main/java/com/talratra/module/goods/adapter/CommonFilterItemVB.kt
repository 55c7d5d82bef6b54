/*
 * Binds one filter group to a card with a title, a three-column grid of options and an expand
 * label. Each bind builds a new MultiTypeAdapter over a local list, fills it with at most maxCount
 * options, and hands that list to ExpandClickListener. The listener swaps the list between the
 * short and full option lists and then refreshes the grid. Selection lives on the options as
 * selected == "1". Both the bind and the child click callback rebuild model.selectedString from it
 * as a comma-joined string.
 */
package com.talratra.module.goods.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.yao.http.bean.FilterChildItemModel
import com.common.yao.http.bean.FilterChildModel
import com.common.yao.view.widget.itemdecoration.GridSpacingItemDecoration
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.talratra.module.goods.R
import app.common.util.dpToPxInt
class CommonFilterItemVB : ItemViewBinder<FilterChildModel, CommonFilterItemVB.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: FilterChildModel) =
        holder.bind(item)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.goods_item_common_filter_item, parent, false))

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Runs on every rebind, so the adapter, list and click listener are created fresh for the
        // model being bound.
        fun bind(model: FilterChildModel) {
            val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
            tvTitle.text = model.n

            val items = mutableListOf<Any>()
            val adapter = MultiTypeAdapter().apply {
                register(FilterChildItemModel::class.java, CommonFilterItemSingleVB().apply {
                    // 子项选中变化时，重新拼接已选文本并刷新展开按钮文字
                    onSingleClickListener = {
                        val sb = StringBuilder()
                        model.ops?.forEach { item ->
                            if (item.selected == "1") {
                                // The comma goes only between values, so selected values A and C
                                // give "A,C".
                                if (sb.isNotEmpty()) {
                                    sb.append(",")
                                }
                                sb.append(item.v)
                            }
                        }
                        model.selectedString = sb.toString()
                        itemView.findViewById<TextView>(R.id.tv_expand).text =
                            if (TextUtils.isEmpty(sb)) "全部" else sb
                    }
                })
                // 绑定数据集合
                this.items = items
            }

            // 配置RecyclerView
            itemView.findViewById<RecyclerView>(R.id.rv_child).apply {
                val layoutManager = GridLayoutManager(context, 3)
                // A recycled holder keeps the decorations from its earlier binds, so they are
                // cleared first; without this the spacing would add up on each rebind.
                while (itemDecorationCount != 0) {
                    removeItemDecorationAt(0)
                }
                addItemDecoration(GridSpacingItemDecoration(3, dpToPxInt(8), false))
                // 设置网格布局
                setLayoutManager(layoutManager)
                setAdapter(adapter)
            }

            // 获取选中标签并拼接
            val sb = StringBuilder()
            model.ops?.forEach { item ->
                if (item.selected == "1") {
                    if (sb.isNotEmpty()) {
                        sb.append(",")
                    }
                    sb.append(item.v)
                }
            }
            model.selectedString = sb.toString()

            // Brand groups show up to 9 options (three rows of three) and the rest show 6 (two
            // rows).
            val maxCount = if (model.k == "brand") 9 else 6
            val opsSize = model.ops?.size ?: 0

            // The down arrow appears only when there are more options than the collapsed grid
            // shows.
            if (opsSize > maxCount) {
                itemView.findViewById<TextView>(R.id.tv_expand).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_filter_arrow_down, 0)
            } else {
                itemView.findViewById<TextView>(R.id.tv_expand).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            // With 8 options, none selected, and maxCount 6, this shows "全部". With 5 options and
            // none selected, the label stays empty, unlike the click callback, which shows "全部"
            // whenever nothing is selected.
            itemView.findViewById<TextView>(R.id.tv_expand).text =
                if (TextUtils.isEmpty(sb) && opsSize > maxCount) "全部" else sb
            itemView.findViewById<TextView>(R.id.tv_expand).setOnClickListener(ExpandClickListener(itemView, opsSize, maxCount, items, adapter, model))

            // The list is filled after the adapter is attached, so the refresh below is what makes
            // the grid show the options.
            items.addAll(model.ops?.take(maxCount) ?: mutableListOf())
            adapter.notifyDataSetChanged()
        }

        // 展开/收起点击监听器
        private inner class ExpandClickListener(
            private val itemView: View,
            private val size: Int,
            private val maxCount: Int,
            private val items: MutableList<Any>,
            private val adapter: MultiTypeAdapter,
            private val model: FilterChildModel,
        ) : View.OnClickListener {
            override fun onClick(view: View) {
                toggleExpand(view);
            }

            // 切换展开/收起状态
            private fun toggleExpand(view: View) {
                // There is nothing to toggle when every option is already visible, for example 6
                // options with maxCount 6.
                if (size <= maxCount) {
                    return
                }
                if (!model.isExpand) {
                    // 展开状态
                    model.isExpand = true
                    itemView.findViewById<TextView>(R.id.tv_expand).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_filter_arrow_up, 0)
                    // The same list given to the adapter is changed in place rather than replaced,
                    // so the adapter sees the new contents.
                    items.clear()
                    items.addAll(model.ops ?: mutableListOf())
                } else {
                    // 收起状态
                    model.isExpand = false
                    itemView.findViewById<TextView>(R.id.tv_expand).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_filter_arrow_down, 0)
                    items.clear()
                    items.addAll(model.ops?.take(maxCount) ?: mutableListOf())
                }
                adapter.notifyDataSetChanged()
            }
        }
    }
}
