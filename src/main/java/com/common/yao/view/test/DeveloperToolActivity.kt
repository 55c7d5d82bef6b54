/*
 * A developer screen that lists stored tracking points page by page and edits two
 * SharedPreferences settings. Each button has its own listener class whose onClick sends a click
 * action through the shared click helper. Each listener's static onClickBody then opens a test
 * screen, loads records or changes settings. settings() is the single list of setting keys, so
 * export, import and reset all cover the same keys. Records come from the database on an Rx stream
 * whose disposable the view model holds, and they are appended to the list the adapter displays.
 */
package com.common.yao.view.test

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.aspect.AspectManager
import app.core.base.db.entity.MaiDian
import app.yao.test.action.DeveloperToolBindAction
import app.yao.test.action.DeveloperToolClickAction
import app.yao.test.action.DeveloperToolDebugAction
import app.yao.test.action.DeveloperToolExportAction
import app.yao.test.action.DeveloperToolImportAction
import app.yao.test.action.DeveloperToolLoadAction
import app.yao.test.action.DeveloperToolResetAction
import app.yao.test.action.DeveloperToolSwitchAction
import app.yao.test.action.DeveloperToolSyncAction
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.util.ClipboardHelper
import com.common.base.util.ToastUtils
import com.common.base.utils.SPUtils
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.R
import com.common.yao.db.AppDatabase
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.viewmodel.YaoEmptyViewModel
import com.drakeet.multitype.MultiTypeAdapter
import com.talratra.view.test.viewbinder.MaidianViewBinder
import io.reactivex.android.schedulers.AndroidSchedulers
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.reflect.Factory
import org.json.JSONObject

/**
 * The developer tool (search "yaotest"): the test screens, the developer settings (switch, reset,
 * export and import through the clipboard) and the tracking points kept in the table `maidian`.
 */
@Route(path = "/yao/developer", name = "开发者工具")
class DeveloperToolActivity : YaoActivity<YaoEmptyViewModel>() {
    private val adapter = MultiTypeAdapter()
    /**
     * This is the adapter's own item list, so adding to or clearing it changes what is shown after
     * the next notify.
     */
    private val records = ArrayList<Any>()

    override fun getLayoutId() = R.layout.yao_activity_developer_tool

    override fun createViewModel(): BaseViewModel = ViewModelProvider(this).get(YaoEmptyViewModel::class.java)

    override fun initView() {
        setTitle("开发者工具")
        // Only MaiDian rows are registered with the adapter, so records must hold nothing else.
        adapter.register(MaiDian::class.java, MaidianViewBinder())
        adapter.items = records
        val recycler = findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        findViewById<View>(R.id.tv_tool).setOnClickListener(ToolClickListener(this))
        findViewById<View>(R.id.tv_bind).setOnClickListener(BindClickListener(this))
        findViewById<View>(R.id.tv_load).setOnClickListener(LoadClickListener(this))
        findViewById<View>(R.id.tv_switch).setOnClickListener(SwitchClickListener(this))
        findViewById<View>(R.id.tv_reset).setOnClickListener(ResetClickListener(this))
        findViewById<View>(R.id.tv_sync).setOnClickListener(SyncClickListener(this))
        findViewById<View>(R.id.tv_export).setOnClickListener(ExportClickListener(this))
        findViewById<View>(R.id.tv_import).setOnClickListener(ImportClickListener(this))
        findViewById<View>(R.id.tv_debug).setOnClickListener(DebugClickListener(this))
        showSettings()
    }

    /**
     * The screen opens with the first page.
     */
    override fun initData() = loadRecords(true)

    /** Reads the next 20 tracking points (all anew when [fresh]) and shows them. */
    fun loadRecords(fresh: Boolean) {
        // Paging uses the last shown row's id as the bound: when the shown rows end at id 41, 41
        // is passed, and a fresh or empty list passes Int.MAX_VALUE to start from the top.
        val before = if (fresh || records.isEmpty()) Int.MAX_VALUE else (records.last() as MaiDian).id
        // firstElement takes one emission and ends the stream, so later table changes do not
        // refresh the list; the view model keeps the disposable so the query can be disposed when
        // it is cleared.
        getViewModel().addDisposable(AppDatabase.getInstance(this).getSceneDao().findPageBefore(before).firstElement()
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                // The list is cleared inside the callback, so the old rows stay on screen until
                // the new page arrives.
                if (fresh) records.clear()
                records.addAll(it)
                adapter.notifyDataSetChanged()
            })
    }

    fun showSettings() {
        // A stored value of 1, which is also the default, reads as 开 (on); any other value reads
        // as 关 (off).
        findViewById<TextView>(R.id.tv_switch).text = "https：" + if (SPUtils.get("httpsflag", 1) == 1) "开" else "关"
    }

    /** The settings the tool exports, imports and resets. */
    fun settings(): JSONObject = JSONObject().put("httpsflag", SPUtils.get("httpsflag", 1)).put("is_developer", SPUtils.get("is_developer", false))

    /** Runs a click body through the click aspect, as the woven code does. */
    private fun click(listener: Any, view: View?, closure: (Array<Any?>) -> AroundClosure) {
        // All listeners share the one static part in the companion; the closure wraps the
        // listener, view and join point in the listener's own action type.
        AspectManager.aspectOf().aroundClick(closure(arrayOf(listener, view, Factory.makeJP(joinPoint, listener, listener, view))).linkClosureAndJoinPoint(69648))
    }

    class ToolClickListener(val activity: DeveloperToolActivity) : View.OnClickListener {
        override fun onClick(v: View?) = activity.click(this, v) { DeveloperToolClickAction(it) }

        companion object {
            @JvmStatic
            fun onClickBody(listener: ToolClickListener, view: View, joinPoint: JoinPoint) {
                listener.activity.startActivity(Intent(listener.activity, RNTestActivity::class.java))
            }
        }
    }

    class BindClickListener(val activity: DeveloperToolActivity) : View.OnClickListener {
        override fun onClick(v: View?) = activity.click(this, v) { DeveloperToolBindAction(it) }

        companion object {
            @JvmStatic
            fun onClickBody(listener: BindClickListener, view: View, joinPoint: JoinPoint) {
                listener.activity.startActivity(Intent(listener.activity, AlbumTestActivity::class.java))
            }
        }
    }

    class LoadClickListener(val activity: DeveloperToolActivity) : View.OnClickListener {
        override fun onClick(v: View?) = activity.click(this, v) { DeveloperToolLoadAction(it) }

        companion object {
            @JvmStatic
            fun onClickBody(listener: LoadClickListener, view: View, joinPoint: JoinPoint) = listener.activity.loadRecords(false)
        }
    }

    class SwitchClickListener(val activity: DeveloperToolActivity) : View.OnClickListener {
        override fun onClick(v: View?) = activity.click(this, v) { DeveloperToolSwitchAction(it) }

        companion object {
            @JvmStatic
            fun onClickBody(listener: SwitchClickListener, view: View, joinPoint: JoinPoint) {
                // This toggles the flag 1 to 0 and 0 to 1; any other stored value, such as 2,
                // becomes 1 - 2 = -1.
                SPUtils.put("httpsflag", 1 - SPUtils.get("httpsflag", 1))
                listener.activity.showSettings()
            }
        }
    }

    class ResetClickListener(val activity: DeveloperToolActivity) : View.OnClickListener {
        override fun onClick(v: View?) = activity.click(this, v) { DeveloperToolResetAction(it) }

        companion object {
            @JvmStatic
            fun onClickBody(listener: ResetClickListener, view: View, joinPoint: JoinPoint) {
                // Writes null for every key that settings() lists, then redraws the switch label.
                listener.activity.settings().keys().forEach { SPUtils.put(it, null) }
                listener.activity.showSettings()
            }
        }
    }

    class SyncClickListener(val activity: DeveloperToolActivity) : View.OnClickListener {
        override fun onClick(v: View?) = activity.click(this, v) { DeveloperToolSyncAction(it) }

        companion object {
            @JvmStatic
            fun onClickBody(listener: SyncClickListener, view: View, joinPoint: JoinPoint) = listener.activity.loadRecords(true)
        }
    }

    class ExportClickListener(val activity: DeveloperToolActivity) : View.OnClickListener {
        override fun onClick(v: View?) = activity.click(this, v) { DeveloperToolExportAction(it) }

        companion object {
            @JvmStatic
            fun onClickBody(listener: ExportClickListener, view: View, joinPoint: JoinPoint) {
                // Copies the current values as JSON text in the same format that import reads.
                ClipboardHelper.copy(listener.activity.settings().toString())
            }
        }
    }

    class ImportClickListener(val activity: DeveloperToolActivity) : View.OnClickListener {
        override fun onClick(v: View?) = activity.click(this, v) { DeveloperToolImportAction(it) }

        companion object {
            @JvmStatic
            fun onClickBody(listener: ImportClickListener, view: View, joinPoint: JoinPoint) {
                val clip = (listener.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
                // An empty clipboard gives a null clip and so "", which JSONObject rejects; text
                // that is not JSON fails the same way, and both show the toast and change nothing.
                val json = try {
                    JSONObject(clip?.getItemAt(0)?.text?.toString() ?: "")
                } catch (e: Exception) {
                    ToastUtils.show("剪贴板中没有设置")
                    return
                }
                // Only keys known to settings() are copied: extra keys in the clipboard are
                // ignored, and a key that is absent keeps its current value.
                listener.activity.settings().keys().forEach { if (json.has(it)) SPUtils.put(it, json.get(it)) }
                listener.activity.showSettings()
            }
        }
    }

    class DebugClickListener(val activity: DeveloperToolActivity) : View.OnClickListener {
        override fun onClick(v: View?) = activity.click(this, v) { DeveloperToolDebugAction(it) }

        companion object {
            @JvmStatic
            fun onClickBody(listener: DebugClickListener, view: View, joinPoint: JoinPoint) {
                listener.activity.startActivity(Intent(listener.activity, ParseErrorRecordActivity::class.java))
            }
        }
    }

    companion object {
        /**
         * Built once and shared by the click helper for every listener, describing onClick with a
         * View parameter named it.
         */
        private val joinPoint: JoinPoint.StaticPart = Factory("DeveloperToolActivity.kt", DeveloperToolActivity::class.java).let {
            it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.common.yao.view.test.DeveloperToolActivity", "android.view.View", "it", "", "void"), 0)
        }
    }
}
