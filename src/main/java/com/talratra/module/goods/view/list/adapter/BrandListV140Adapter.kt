/*
 * Renders an indexed, selectable list of filter entries in the brand layouts. The IndexableAdapter
 * base requests title rows and content rows separately, and this adapter inflates one layout per
 * kind. Inner view holders do the binding. Title rows show the index string. Content rows show a
 * FilterCategoryModel's v text, bold with the hook image shown when isSelected is true, and plain
 * with the image gone otherwise.
 */
package com.talratra.module.goods.view.list.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.common.yao.http.bean.FilterCategoryModel
import com.talratra.module.goods.R

import me.yokeyword.indexablerv.IndexableAdapter

class BrandListV140Adapter : IndexableAdapter<FilterCategoryModel>() {
    override fun onCreateTitleViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; the parent supplies the
        // layout params.
        return IndexVH(LayoutInflater.from(parent?.context).inflate(R.layout.goods_item_brand_index, parent, false))
    }

    override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder, index: String) {
        (holder as IndexVH).bindText(index)
    }

    override fun onCreateContentViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        return ContentVH(LayoutInflater.from(parent?.context).inflate(R.layout.goods_item_brand_content, parent, false))
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, model: FilterCategoryModel) {
        (holder as ContentVH).bindModel(model)
    }



    inner class IndexVH(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bindText(txt : String) {
            itemView.findViewById<TextView>(R.id.tv_index).text = txt
        }
    }

    inner class ContentVH(itemView: View): RecyclerView.ViewHolder(itemView){
        fun bindModel(model: FilterCategoryModel) {
            itemView.findViewById<TextView>(R.id.tv_brand).text = model.v
            // Both selection states are written explicitly, so a recycled bold row returns to
            // normal weight when the entry is not selected.
            itemView.findViewById<TextView>(R.id.tv_brand).typeface = if (model.isSelected){
                Typeface.defaultFromStyle(Typeface.BOLD) }
            else{Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            // The visibility is reset on every bind so a reused row never shows a stale check;
            // GONE removes the hook's space as well.
            itemView.findViewById<ImageView>(R.id.iv_hook).visibility = if (model.isSelected) View.VISIBLE else View.GONE

        }
    }
}
