/*
 * Shows a paged list of income entries with sale and income totals, filtered by a year-month
 * chosen in a two-column picker. initView records the current year and month, wires the list and
 * the refresh layout, and requests page 1. Every request goes through the shared params map and
 * the view model, whose income LiveData drives renderBreakdown. renderBreakdown rebuilds the
 * picker from the response's start month, sets the totals, and either replaces or appends items
 * according to page.
 */
package com.talratra.module.owner.view.income

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import app.common.util.dpToPx
import app.common.util.dpToPxInt
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.multiTypeAdapter.MultiTypeFootViewAdapter
import com.common.yao.view.base.multiTypeAdapter.YaoFootViewBinder.Companion.YaoFootModel
import com.common.yao.view.widget.fonttextview.LightPriceView
import com.common.yao.view.widget.itemdecoration.HItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talratra.module.owner.R
import com.talratra.module.owner.adapter.IcomeBreakdownVB
import com.talratra.module.owner.model.IncomeBreakdownItemModel
import com.talratra.module.owner.model.IncomeBreakdownModel
import com.talratra.module.owner.model.MonthModel
import com.talratra.module.owner.model.YearModel
import com.talratra.module.owner.view.income.viewmodel.IncomeViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.jaaksi.pickerview.picker.OptionPicker
import org.jaaksi.pickerview.dataset.OptionDataSet
import org.jaaksi.pickerview.topbar.DefaultTopBar
import org.jaaksi.pickerview.widget.BasePickerView
import org.jaaksi.pickerview.widget.DefaultCenterDecoration
import org.jaaksi.pickerview.widget.PickerView
import java.util.Calendar
import java.util.TreeMap

@Route(path = "/owner/income_breakdown", name = "收益明细")
class IncomeBreakdownActivity : YaoActivity<IncomeViewModel>() {

    /**
     * Current year and 1-based month, set once in initView; they bound the picker's last year and
     * month.
     */
    private var currentYear = 0
    private var currentMonth = 0
    private lateinit var picker: OptionPicker
    /**
     * Picker selection as shown text with the 年/月 suffix; onOptionSelect drops the last character
     * to get the number.
     */
    private var yearLabel = ""
    private var monthLabel = ""
    /**
     * Page of the latest request; renderBreakdown reads it to choose between clearing and
     * appending items.
     */
    private var page = 1
    /**
     * Query sent with every request: perPage, page, and month once one is picked.
     */
    private val params = TreeMap<String, String>()
    /**
     * Handed to the adapter by reference, so changing this list and notifying the adapter updates
     * the screen.
     */
    private val items = mutableListOf<Any>()
    private val adapter by lazy { MultiTypeFootViewAdapter().apply {
        register(IncomeBreakdownItemModel::class.java, incomeItem)
        items = this@IncomeBreakdownActivity.items
    } }
    private val incomeItem by lazy { IcomeBreakdownVB() }

    private fun loadNextPage() {
        // Incremented before the request, so page already names the page in flight when its
        // response arrives.
        params["page"] = (++page).toString()
        viewModel.requestIncome(params)
    }

    private fun loadFirstPage() {
        page = 1
        params["page"] = "1"
        viewModel.requestIncome(params)
    }

    override fun getLayoutId(): Int = R.layout.owner_activity_income_breakdown

    override fun initView() {
        val calendar = Calendar.getInstance()
        currentYear = calendar.get(Calendar.YEAR)
        yearLabel = "${currentYear}年"
        // Calendar.MONTH is 0-based, so March gives 2 + 1 = 3 and the label 3月.
        currentMonth = calendar.get(Calendar.MONTH) + 1
        monthLabel = "${currentMonth}月"
        findViewById<LightPriceView>(R.id.tv_month).text = "${monthLabel}明细"
        findViewById<LightPriceView>(R.id.tv_month).setOnClickListener {
            // 选择器在首次收到数据后才创建
            if (!::picker.isInitialized) return@setOnClickListener
            // Reselects the stored labels so the picker reopens on the last choice.
            picker.setSelectedWithValues(yearLabel, monthLabel)
            picker.show()
        }
        findViewById<RecyclerView>(R.id.recycler_breakdown)?.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(HItemDecoration(0.5f.dpToPx(), resources.getColor(R.color.color_eeeff3), 20.dpToPxInt(), 20.dpToPxInt()))
            adapter = this@IncomeBreakdownActivity.adapter
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadNextPage()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadFirstPage()
            }

        })
        // Set before the first loadFirstPage so every request carries the page size.
        params["perPage"] = "20"
        loadFirstPage()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.getIncomeLiveData().observe(this, Observer {
            renderBreakdown(it)
        })
    }

    override fun onRestart() {
        super.onRestart()
        // Returning to the screen reloads page 1 with the current params, keeping any chosen
        // month.
        loadFirstPage()
    }

    override fun createViewModel(): BaseViewModel = ViewModelProviders.of(this).get(IncomeViewModel::class.java)

    private fun renderBreakdown(data: IncomeBreakdownModel) {
        // Runs on every response, load-more pages included, and replaces the previous picker.
        showMonthPicker(data.start_month)
        findViewById<TextView>(R.id.tv_total_sale).text = data.total_sales
        findViewById<TextView>(R.id.tv_income_sale).text = "¥ ${data.total_income}"
        // Page 1 covers first load, refresh and a new month: old items are cleared, while later
        // pages append.
        if (page == 1) {
            items.clear()
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }
        if (!data.list.isNullOrEmpty()) {
            items.addAll(data.list)
        } else {
            // A null or empty list ends paging; the footer is YaoFootModel(true) on page 1 and
            // YaoFootModel() on later pages.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
            val model = if (page == 1) YaoFootModel(true) else YaoFootModel()
            items.add(model)
        }
        adapter.notifyDataSetChanged()
    }

    private fun showMonthPicker(startMonth: String?) {
        // With no start month no picker is built, so clicks on the month label do nothing until
        // one is.
        if (TextUtils.isEmpty(startMonth)) return
        // These are static library defaults, set again before each picker is created.
        BasePickerView.sDefaultVisibleItemCount = 6
        BasePickerView.sDefaultItemSize = 40
        PickerView.sOutTextSize = 14
        PickerView.sCenterTextSize = 14
        PickerView.sCenterColor = resources.getColor(R.color.color_1A1B1F)
        PickerView.sOutColor = resources.getColor(R.color.color_1A1B1F)
        DefaultCenterDecoration.sDefaultLineWidth = 0f
        DefaultCenterDecoration.sDefaultLineColor = Color.WHITE
        val years = mutableListOf<YearModel>()
        // startMonth is read as year-month, e.g. "2022-11" gives sY 2022 and sM 11.
        val start = startMonth!!.split("-")
        val sY = start[0].toInt()
        val sM = start[1].toInt()
        // With 2022-11 and a current date of 2023-02 this yields 2022 with 11月–12月 and 2023 with
        // 1月–2月; if the start lies after the current year, years stays empty.
        for (year in sY..currentYear) {
            val yearModel = YearModel()
            yearModel.year = "${year}年"
            val months = mutableListOf<MonthModel>()
            val maxMonth = if (year == currentYear) currentMonth else 12
            val minMonth = if (year == sY) sM else 1
            for (month in minMonth..maxMonth) {
                val monthModel = MonthModel()
                monthModel.month = "${month}月"
                months.add(monthModel)
            }
            yearModel.months = months
            years.add(yearModel)
        }
        // 2 is the number of linked columns: years, then the chosen year's months.
        picker = OptionPicker.Builder(this, 2, object : OptionPicker.OnOptionSelectListener {
            override fun onOptionSelect(pvOptions: OptionPicker, options1: IntArray, options2: Array<out OptionDataSet?>) {
                yearLabel = (options2[0] as YearModel).year
                // A null month column keeps the previous monthLabel.
                if (options2[1] != null) {
                    monthLabel = (options2[1] as MonthModel).month
                }
                findViewById<LightPriceView>(R.id.tv_month).text = "${monthLabel}明细"
                // Strips 月 and pads to two digits, so 2023年 and 3月 send "2023-03".
                var monthStr = monthLabel.dropLast(1)
                monthStr = if (monthStr.toInt() < 10) {
                    "0$monthStr"
                } else monthStr
                filterByMonth("${yearLabel.dropLast(1)}-$monthStr")
            }
        }).setFormatter(BoldSpanFormatter).create().apply {
            // 顶部栏按钮与背景样式
            getTopBar()?.run {
                (getBtnCancel() as TextView).apply {
                    textSize = 14f
                    setTextColor(resources.getColor(R.color.color_1A1B1F))
                }
                (getBtnConfirm() as TextView).apply {
                    textSize = 14f
                    setTextColor(resources.getColor(R.color.color_1A1B1F))
                    typeface = Typeface.DEFAULT_BOLD
                }
                getTopBarView().setBackgroundResource(R.color.color_ffffff)
                if (this is DefaultTopBar) {
                    getDivider().visibility = View.GONE
                }
            }
        }
        // Each YearModel carries its own months list, which fills the second column.
        picker.setData(years)
    }

    private fun filterByMonth(date: String) {
        // Kept in params, so later refreshes and pages keep this month's filter.
        params["month"] = date
        loadFirstPage()
    }
}
