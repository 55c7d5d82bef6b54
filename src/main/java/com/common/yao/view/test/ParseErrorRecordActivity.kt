/*
 * Lists the recorded parse errors as ExposureEvent rows and puts a copy action on the title bar.
 * initView connects the adapter to the view model's LiveData, so each new list replaces the shown
 * rows in full. A title-bar click goes through RecordClickListener, which builds an AspectJ join
 * point and hands it to AspectManager. The copy itself is in the static onClickBody, which reads
 * the activity's current adapter items at click time rather than a list captured during setup.
 */
package com.common.yao.view.test

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.aspect.AspectManager
import app.data.entity.ExposureEvent
import app.yao.test.action.ParseErrorRecordClickAction
import com.common.base.util.ClipboardHelper
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.R
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.test.adapter.ParseErrorVB
import com.common.yao.view.test.viewmodel.TestViewModel
import com.drakeet.multitype.MultiTypeAdapter
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/** The server answers that could not be parsed, newest first; "复制" copies them. */
class ParseErrorRecordActivity : YaoActivity<TestViewModel>() {
    /**
     * Public so that onClickBody can reach the current items through the listener's activity
     * reference.
     */
    val adapter = MultiTypeAdapter()

    override fun getLayoutId() = R.layout.yao_activity_parse_error_record

    override fun createViewModel(): BaseViewModel = ViewModelProvider(this).get(TestViewModel::class.java)

    override fun initView() {
        setTitle("解析错误记录")
        adapter.register(ExposureEvent::class.java, ParseErrorVB())
        val recycler = findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        setRightText("复制")
        setRightClickListener(RecordClickListener(this))
        // LiveData delivers only while this activity is at least started, and each change swaps
        // the whole list and redraws it.
        getViewModel().getParseErrors().observe(this, Observer {
            adapter.items = it
            adapter.notifyDataSetChanged()
        })
    }

    class RecordClickListener(val activity: ParseErrorRecordActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val args = arrayOf<Any?>(this, v, Factory.makeJP(joinPoint, this, this, v))
            AspectManager.aspectOf().aroundClick(ParseErrorRecordClickAction(args).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val joinPoint: JoinPoint.StaticPart = Factory("ParseErrorRecordActivity.kt", RecordClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.common.yao.view.test.ParseErrorRecordActivity\$initView\$1", "android.view.View", "it", "", "void"), 0)
            }

            @JvmStatic
            fun onClickBody(listener: RecordClickListener, view: View, joinPoint: JoinPoint) {
                // Each row becomes "date msg" and rows are joined by newlines. For two events with
                // dates d1 and d2 and messages m1 and m2, the clipboard gets "d1 m1\nd2 m2". An
                // empty list copies an empty string.
                ClipboardHelper.copy(listener.activity.adapter.items.joinToString("\n") { (it as ExposureEvent).run { "$date $msg" } })
            }
        }
    }
}
