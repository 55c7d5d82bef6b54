/*
 * Test screen that opens mini programs by id and keeps a history list in TestViewModel. The open
 * and search buttons use their own listener classes, the clear button calls the view model
 * directly, and the list redraws from the getHistory LiveData whenever the history changes.
 * RnSearchHistoryViewBinder binds each history row. A row click reaches the binder's onItemClick
 * through HistoryClickListener and an AspectJ join point handed to AspectManager.
 */
package com.common.yao.view.test

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.aspect.AspectManager
import app.data.entity.GoodsRecord
import app.yao.test.action.RnSearchHistoryClickAction
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.R
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.test.viewmodel.TestViewModel
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/** Opens a mini program by its id and keeps the ids opened as a search history. */
class RNTestActivity : YaoActivity<TestViewModel>() {
    private val adapter = MultiTypeAdapter()

    override fun getLayoutId() = R.layout.yao_activity_rn_test

    override fun createViewModel(): BaseViewModel = ViewModelProvider(this).get(TestViewModel::class.java)

    override fun initView() {
        setTitle("RN 测试")
        findViewById<View>(R.id.tv_open).setOnClickListener(MiniOpenClickListener(this))
        findViewById<View>(R.id.tv_search).setOnClickListener(MiniSearchClickListener(this))
        // Clearing only changes the view model's history. The list empties when the observer below
        // receives the new value.
        findViewById<View>(R.id.tv_clear).setOnClickListener { getViewModel().clearHistory() }
        adapter.register(GoodsRecord::class.java, RnSearchHistoryBinderFactory(this)())
        val recycler = findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        // Each emission replaces the adapter's items and redraws the whole list, so rows appear in
        // the order the view model gives.
        getViewModel().getHistory().observe(this, Observer {
            adapter.items = it
            adapter.notifyDataSetChanged()
        })
    }

    /** One history entry; a click hands its id to [onItemClick]. */
    class RnSearchHistoryViewBinder : ItemViewBinder<GoodsRecord, RnSearchHistoryViewBinder.ViewHolder>() {
        /**
         * Read at click time through the listener's binder reference, so assigning a new callback
         * later also affects rows already bound.
         */
        var onItemClick: (String) -> Unit = RnSearchHistoryItemClick

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
            ViewHolder(inflater.inflate(R.layout.yao_item_rn_search_history, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, item: GoodsRecord) {
            holder.itemView.findViewById<TextView>(R.id.tv_history).text = item.history
            // A new listener is set on every bind, so a recycled row always reports the history of
            // the item it now shows, not the one it showed before.
            holder.itemView.setOnClickListener(HistoryClickListener(this, item.history))
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        class HistoryClickListener(val binder: RnSearchHistoryViewBinder, val history: String) : View.OnClickListener {
            override fun onClick(v: View?) {
                val args = arrayOf<Any?>(this, v, Factory.makeJP(joinPoint, this, this, v))
                AspectManager.aspectOf().aroundClick(RnSearchHistoryClickAction(args).linkClosureAndJoinPoint(69648))
            }

            companion object {
                /**
                 * Built once per class and shared by every row's listener. Factory.makeJP in
                 * onClick pairs it with the listener and the clicked view.
                 */
                private val joinPoint: JoinPoint.StaticPart = Factory("RNTestActivity.kt", HistoryClickListener::class.java).let {
                    it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.common.yao.view.test.RNTestActivity\$RnSearchHistoryViewBinder\$onBindViewHolder\$1", "android.view.View", "it", "", "void"), 0)
                }

                @JvmStatic
                fun onClickBody(listener: HistoryClickListener, view: View, joinPoint: JoinPoint) = listener.binder.onItemClick(listener.history)
            }
        }
    }
}
