package com.talratra.module.goods.view.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.goods.R

/** One chip of the search history; a tap hands its keyword to the listener. */
class SearchHistoryViewBinder : ItemViewBinder<String, SearchHistoryViewBinder.ViewHolder>() {
    private var keywordClick: (String) -> Unit = {}

    fun setOnKeywordClickListener(listener: (String) -> Unit) {
        keywordClick = listener
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.goods_item_search_history, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.tvKeyword.text = item
        holder.itemView.setOnClickListener(SearchHistoryClickHandler(this, item))
    }

    class SearchHistoryClickHandler(private val binder: SearchHistoryViewBinder, private val keyword: String) : View.OnClickListener {
        override fun onClick(v: View?) {
            binder.keywordClick(keyword)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvKeyword: TextView = itemView.findViewById(R.id.tv_keyword)
    }
}
