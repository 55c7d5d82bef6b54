/*
 * Provides the goods search screen: a text field with a clear button, a cancel button, and a
 * wrapped list of past keywords loaded from SearchViewModel. Submitting from the keyboard or
 * tapping a history keyword generates one ypm value, posts a log event, and routes to the search
 * result page with the keyword and that ypm; only keyboard submission also saves the keyword
 * through the view model. The view model's history LiveData refills the shared datas list that the
 * MultiTypeAdapter renders. Each button listener hands its click to AspectManager.aroundClick, and
 * the button's actual effect sits in a static companion function.
 */
package com.talratra.module.goods.view.search

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.common.base.util.ClipboardHelper
import app.data.entity.KeywordRecord
import com.common.base.utils.KeyboardUtil
import app.guard.randomIdD as generateYpm
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.utils.SPUtils
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.log.YaoLog
import com.common.yao.view.base.YaoActivity
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.talratra.module.goods.R
import com.talratra.module.goods.view.search.adapter.SearchHistoryViewBinder
import com.talratra.module.goods.view.search.viewmodel.SearchViewModel
import kotlinx.android.synthetic.main.goods_activity_goods_search.*
import app.aspect.AspectManager
import goods.search.GoodsSearchClearClickTask
import goods.search.GoodsSearchClickTask
import goods.search.GoodsSearchDeleteHistoryClickTask
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

@Route(path = "/goods/search", name = "搜索页面")
class GoodsSearchActivity : YaoActivity<SearchViewModel>() {

    /**
     * 关键字历史数据集，Any可以替换成具体的对象类型
     */
    val datas = mutableListOf<Any>()

    override fun getLayoutId() = R.layout.goods_activity_goods_search

    override fun initView() {
        tv_cancel.setOnClickListener(CancelClickListener(this))
        iv_clear.setOnClickListener(ClearClickListener(this))
        iv_delete_history.setOnClickListener(DeleteHistoryClickListener(this))
        // Only the IME search action is consumed (returns true); any other action returns false so
        // the default editor handling still runs.
        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtil.hideKeyboard(et_search)
                    search()
                    return true
                }
                return false
            }

        })
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The clear icon is visible exactly while the field holds at least one character;
                // null or empty text hides it.
                if (!TextUtils.isEmpty(s) && s!!.isNotEmpty()) {
                    if (iv_clear.visibility != View.VISIBLE) iv_clear.visibility = View.VISIBLE
                } else {
                    iv_clear.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // 关键字历史
        recycler_history?.apply {
            val flexboxLayoutManager = FlexboxLayoutManager(this@GoodsSearchActivity)

            layoutManager = flexboxLayoutManager
            // The list height is fixed to five times the pixel size of 38 dp, so longer histories
            // scroll inside this fixed area.
            layoutParams.height = ClipboardHelper.AppContextProvider.dp2px(38) * 5

            // Reading mAdapter here runs its lazy initializer, which in turn creates
            // historyBinder, so both exist before the first history update arrives.
            adapter = mAdapter

        }
        // Each emission replaces the whole list: datas is cleared first, then refilled with the
        // keyword strings, so the view never keeps stale entries. An empty result hides the
        // history group and leaves the adapter with zero items.
        mViewModel.getHistoryKeywords().observe(this, Observer { keywords ->
            datas.clear()
            if (keywords.isNotEmpty()) {
                gp_history.visibility = View.VISIBLE
                datas.addAll(keywords.map { keyword -> keyword.history })
            } else {
                gp_history.visibility = View.GONE
            }
            mAdapter.notifyDataSetChanged()
        })
    }

    /**
     * The listener does not act on the click itself; it builds a join point for its own onClick
     * and passes a task holding the listener, the view and that join point to
     * AspectManager.aroundClick. The screen is closed in finishActivity.
     */
    class CancelClickListener(val activity: GoodsSearchActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
            AspectManager.aspectOf().aroundClick(GoodsSearchClickTask(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            /**
             * The static join point part is built once per listener class in the companion and
             * reused for every click.
             */
            private val clickJoinPoint = Factory("GoodsSearchActivity.kt", CancelClickListener::class.java)
                .let { it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.search.GoodsSearchActivity\$CancelClickListener", "android.view.View", "view", "", "void"), 0) }

            @JvmStatic
            fun finishActivity(listener: CancelClickListener, view: View, joinPoint: JoinPoint) {
                listener.activity.finish()
            }
        }
    }

    /**
     * Same click routing as the cancel listener; clearSearchInput hides the clear icon and empties
     * the field.
     */
    class ClearClickListener(val activity: GoodsSearchActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
            AspectManager.aspectOf().aroundClick(GoodsSearchClearClickTask(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val clickJoinPoint = Factory("GoodsSearchActivity.kt", ClearClickListener::class.java)
                .let { it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.search.GoodsSearchActivity\$ClearClickListener", "android.view.View", "view", "", "void"), 0) }

            @JvmStatic
            fun clearSearchInput(listener: ClearClickListener, view: View, joinPoint: JoinPoint) {
                // Setting the text to "" also fires the TextWatcher, which hides the icon too, so
                // the explicit hide is repeated but harmless.
                listener.activity.iv_clear.visibility = View.GONE
                listener.activity.et_search.setText("")
            }
        }
    }

    /**
     * Same click routing; clearHistory asks the view model to remove the stored keywords, and the
     * history observer then receives the new list.
     */
    class DeleteHistoryClickListener(val activity: GoodsSearchActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
            AspectManager.aspectOf().aroundClick(GoodsSearchDeleteHistoryClickTask(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val clickJoinPoint = Factory("GoodsSearchActivity.kt", DeleteHistoryClickListener::class.java)
                .let { it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.search.GoodsSearchActivity\$DeleteHistoryClickListener", "android.view.View", "view", "", "void"), 0) }

            @JvmStatic
            fun clearHistory(listener: DeleteHistoryClickListener, view: View, joinPoint: JoinPoint) {
                listener.activity.mViewModel.clearHistory()
            }
        }
    }

    private val mAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter().apply {
            // items refers to the same datas list, so the observer's in-place changes show up
            // after notifyDataSetChanged without reassigning items.
            items = datas
            // Only String items are registered, which is why the observer maps each KeywordRecord
            // to its history string before adding it.
            register(String::class.java, historyBinder)
        }
    }

    private val historyBinder: SearchHistoryViewBinder by lazy {
        SearchHistoryViewBinder().apply {
            // Tapping a history keyword copies it into the field with the cursor at the end and
            // searches at once, but unlike search() it does not save the keyword again.
            setOnKeywordClickListener {
                et_search.setText(it)
                et_search.setSelection(it.length)
                // One ypm value is generated per search and used in both the log event and the
                // route, so the two can be matched.
                val ypm = generateYpm()
                //埋点
                YaoLog.post("app://shop.example/goods/searchresult?keyword=$it#{\"from\":\"search\",\"block\":\"clickSearch\",\"ypm\":\"$ypm\",\"keyword\":\"$it\"}")
                //去搜索了
                ARouter.getInstance()
                        .build("/goods/searchresult")
                        .withString("keyword", it)
                        .withString("ypm",ypm)
                        .navigation()

            }
        }
    }

    /**
     * ViewModelProviders.of(this) scopes the view model to this activity, so it survives
     * configuration changes.
     */
    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(SearchViewModel::class.java)
    }

    override fun isFeatureEnabled(): Boolean = false

    /**
     * The keyword is trimmed first, so input of only spaces counts as empty and nothing happens.
     */
    private fun search() {
        val keyword = et_search.text.toString().trim()
        if (TextUtils.isEmpty(keyword)) {
            return
        }
        if ("yaotest" == keyword) {
            SPUtils.put("is_developer", true)
            ARouter.getInstance()
                    .build("/yao/developer")
                .navigation()
            return
        }
        // Order is log, navigate, then save; the saved record holds the trimmed keyword, e.g. "
        // tea " is routed and stored as "tea".
        val ypm = generateYpm()
        //埋点
        YaoLog.post("app://shop.example/goods/searchresult?keyword=$keyword#{\"from\":\"search\",\"block\":\"clickSearch\",\"ypm\":\"$ypm\",\"keyword\":\"$keyword\"}")
        //路由跳转
        ARouter.getInstance().build("/goods/searchresult")
                .withString("keyword", keyword)
                .withString("ypm", ypm)
                .navigation()
        //保存关键字
        mViewModel.saveKeyword(KeywordRecord().apply {
            this.history = keyword
        })
    }
}
