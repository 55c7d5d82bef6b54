/*
 * Renders an indexed, selectable list of brands. The IndexableAdapter base asks separately for
 * title rows and content rows, and this adapter inflates one layout for each kind. It hands the
 * binding to two inner view holders. Title rows show the index string. Content rows show a
 * BrandModel's name, which is bold with the hook image visible when isSelect is true, and plain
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

import com.common.yao.http.bean.BrandModel
import com.talratra.module.goods.R

import me.yokeyword.indexablerv.IndexableAdapter

class BrandListAdapter : IndexableAdapter<BrandModel>() {
    override fun onCreateTitleViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // still passed so the layout params come from it.
        return IndexVH(LayoutInflater.from(parent?.context).inflate(R.layout.goods_item_brand_index, parent, false))
    }

    override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder, index: String) {
        (holder as IndexVH).bindText(index)
    }

    override fun onCreateContentViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        return ContentVH(LayoutInflater.from(parent?.context).inflate(R.layout.goods_item_brand_content, parent, false))
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, model: BrandModel) {
        (holder as ContentVH).bindModel(model)
    }



    inner class IndexVH(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bindText(txt : String) {
            itemView.findViewById<TextView>(R.id.tv_index).text = txt
        }
    }

    inner class ContentVH(itemView: View): RecyclerView.ViewHolder(itemView){
        fun bindModel(model: BrandModel) {
            itemView.findViewById<TextView>(R.id.tv_brand).text = model.name
            // Both branches assign a typeface, so a recycled row that was bold for a selected
            // brand is reset to normal for an unselected one.
            itemView.findViewById<TextView>(R.id.tv_brand).typeface = if (model.isSelect){
                Typeface.defaultFromStyle(Typeface.BOLD) }
            else{Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            // GONE also frees the hook's space in the layout; the value is set on every bind so
            // recycled rows don't keep a stale check.
            itemView.findViewById<ImageView>(R.id.iv_hook).visibility = if (model.isSelect) View.VISIBLE else View.GONE

        }
    }
}
