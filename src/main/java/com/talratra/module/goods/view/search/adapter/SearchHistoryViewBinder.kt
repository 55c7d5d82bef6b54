/*
 * Binds each search-history keyword to a row that reports taps through a listener function. Each
 * bind attaches a fresh click handler holding that row's keyword. The handler routes the click
 * through AspectManager, and its static handleClick calls the binder's current listener.
 */
package com.talratra.module.goods.view.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.goods.R
import app.aspect.AspectManager
import goods.search.history.SearchHistoryClickTask
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/** One chip of the search history; a tap hands its keyword to the listener. */
class SearchHistoryViewBinder : ItemViewBinder<String, SearchHistoryViewBinder.ViewHolder>() {
    /**
     * A no-op until a listener is set, so taps before then do nothing.
     */
    private var keywordClick: (String) -> Unit = {}

    fun setOnKeywordClickListener(listener: (String) -> Unit) {
        keywordClick = listener
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.goods_item_search_history, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.tvKeyword.text = item
        // A new handler on each bind, so a recycled row reports the keyword it shows now.
        holder.itemView.setOnClickListener(SearchHistoryClickHandler(this, item))
    }

    class SearchHistoryClickHandler(private val binder: SearchHistoryViewBinder, private val keyword: String) : View.OnClickListener {
        override fun onClick(view: View) {
            val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
            AspectManager.aspectOf().aroundClick(SearchHistoryClickTask(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val clickJoinPoint = Factory("SearchHistoryViewBinder.kt", SearchHistoryClickHandler::class.java)
                .let { it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.search.adapter.SearchHistoryViewBinder\$SearchHistoryClickHandler", "android.view.View", "view", "", "void"), 0) }

            @JvmStatic
            fun handleClick(handler: SearchHistoryClickHandler, view: View, joinPoint: JoinPoint) {
                // The listener is read at tap time, so one set after binding still receives the
                // tap.
                handler.binder.keywordClick(handler.keyword)
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder, so binds reuse it.
         */
        val tvKeyword: TextView = itemView.findViewById(R.id.tv_keyword)
    }
}
