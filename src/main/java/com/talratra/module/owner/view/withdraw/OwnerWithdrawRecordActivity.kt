/*
 * Shows a list of withdrawal records and lets the user filter them by month with a two-column
 * year/month picker. initView sets up the list and labels it with the device's current year and
 * month. observeData starts the first load, and each result rebuilds the picker from its
 * start_month and replaces the list contents. Choosing a month updates the label and reloads with
 * a "yyyy-MM" query, and reload repeats the last query.
 */
package com.talratra.module.owner.view.withdraw

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.drakeet.multitype.MultiTypeAdapter
import com.talratra.module.owner.R
import com.talratra.module.owner.adapter.WithdrawRecordVB
import com.talratra.module.owner.model.MonthModel
import com.talratra.module.owner.model.WithdrawListItemModel
import com.talratra.module.owner.model.YearModel
import com.talratra.module.owner.view.withdraw.viewmodel.OwnerWithdrawViewModel
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.common.base.utils.DisplayUtil
import kotlinx.android.synthetic.main.owner_activity_withdraw_record.*
import org.jaaksi.pickerview.picker.OptionPicker
import org.jaaksi.pickerview.dataset.OptionDataSet
import org.jaaksi.pickerview.topbar.DefaultTopBar
import org.jaaksi.pickerview.widget.BasePickerView
import org.jaaksi.pickerview.widget.DefaultCenterDecoration
import org.jaaksi.pickerview.widget.PickerView
import java.util.ArrayList
import java.util.Calendar

@Route(path = "/owner/withdrawRecord", name = "提现记录")
class OwnerWithdrawRecordActivity : YaoActivity<OwnerWithdrawViewModel>() {
    /**
     * The same list object is handed to the adapter, so it is changed in place and then followed
     * by notifyDataSetChanged.
     */
    lateinit var items: MutableList<Any>
    lateinit var adapter: MultiTypeAdapter

    /**
     * Set once from the device clock; the month is 1-based and is the last month the picker
     * offers.
     */
    private var currentYear = 0
    private var currentMonth = 0
    private lateinit var mPicker: OptionPicker

    /**
     * Display text with the 年/月 suffix. It is shown on tv_month, preselected in the picker, and
     * stripped to build the query month.
     */
    private var yearText = ""
    private var monthText = ""

    // 查询月份, 格式为 "yyyy-MM"
    private var queryMonth = ""

    override fun initView() {
        recycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recycler.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .margin(DisplayUtil.dp2px(15), DisplayUtil.dp2px(15))
                .color(this.resources.getColor(R.color.color_F4F6F8))
                .size(DisplayUtil.dp2px(1))
                .build())
        adapter = MultiTypeAdapter()
        adapter.register(WithdrawListItemModel::class.java,WithdrawRecordVB())

        recycler.adapter = adapter

        items = ArrayList()
        adapter.items = items
        initCurrentMonth()
        tv_month.setOnClickListener {
            // The picker exists only after a result with a non-empty start_month arrives, so
            // earlier taps do nothing.
            if (!::mPicker.isInitialized) {
                return@setOnClickListener
            }
            // Preselects the last chosen year and month so the picker reopens on the current
            // choice.
            mPicker.setSelectedWithValues(yearText, monthText)
            mPicker.show()
        }
    }

    private fun initCurrentMonth() {
        val calendar = Calendar.getInstance()

        currentYear = calendar.get(Calendar.YEAR)
        yearText = "${currentYear}年"
        // Calendar.MONTH counts from 0, so 1 is added to get the displayed month.
        currentMonth = calendar.get(Calendar.MONTH) + 1
        monthText = "${currentMonth}月"

        tv_month.text = "$yearText$monthText"
    }

    override fun getLayoutId() = R.layout.owner_activity_withdraw_record

    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(OwnerWithdrawViewModel::class.java)
    }

    override fun observeData() {
        super.observeData()
        // Loads with no month before observing; LiveData still delivers the latest value once this
        // observer becomes active.
        viewModel.loadWithdrawRecords()
        viewModel.getWithdrawRecordData().observe(this@OwnerWithdrawRecordActivity, Observer {
            // The picker is rebuilt on every result, including the ones that follow each month
            // selection, and replaces mPicker.
            buildMonthPicker(it.start_month)
            items.clear()
            items.addAll(it.list)
            adapter.notifyDataSetChanged()
        })
    }


    private fun applyQueryMonth(month: String){
        queryMonth = month
        viewModel.loadWithdrawRecords(queryMonth)
    }

    private fun buildMonthPicker(start_month:String?){
        // A null or empty start_month keeps whatever picker already exists, or none.
        if (TextUtils.isEmpty(start_month)){
            return
        }
        // These are static fields of the picker library, so they apply to every picker created
        // after this point, not only this one.
        BasePickerView.sDefaultVisibleItemCount = 6
        BasePickerView.sDefaultItemSize = 40
        PickerView.sOutTextSize = 14
        PickerView.sCenterTextSize = 14
        PickerView.sCenterColor = resources.getColor(R.color.color_1A1B1F)
        PickerView.sOutColor = resources.getColor(R.color.color_1A1B1F)
        DefaultCenterDecoration.sDefaultLineWidth = 0f
        DefaultCenterDecoration.sDefaultLineColor = Color.WHITE


        val years: MutableList<YearModel> = ArrayList()
        // Expects "yyyy-MM". A value without "-" fails on start[1], and non-digit parts throw
        // NumberFormatException from toInt.
        val start = start_month!!.split("-")
        val startYear = start[0].toInt()
        val startMonth = start[1].toInt()

        // If startYear is later than currentYear, the range is empty and the picker gets no years.
        for (year in startYear..currentYear) {
            val yearModel = YearModel()
            yearModel.year = "${year}年"
            val months: MutableList<MonthModel> = ArrayList()
            // 起始年从起始月开始, 当前年截止到当前月
            val firstMonth = if (year == startYear) startMonth else 1
            val lastMonth = if (year == currentYear) currentMonth else 12
            // Example: a start in month 7 with the current month 3 of the next year gives months
            // 7–12 for the first year and 1–3 for the second.
            for (month in firstMonth..lastMonth) {
                val pro = MonthModel()
                pro.month = "${month}月"
                months.add(pro)
            }
            yearModel.months = (months)
            years.add(yearModel)
        }


        val picker = OptionPicker.Builder(this, 2, OptionPicker.OnOptionSelectListener { pickerView, selectedIndexes, selectedItems ->
            val yearModel = selectedItems[0] as YearModel
            yearText = yearModel.year
            // The month column can be null when the year has no months; monthText then keeps its
            // previous value.
            if (selectedItems[1] != null) {
                val monthModel = selectedItems[1] as MonthModel
                monthText = monthModel.month
            }
            tv_month.text = "$yearText$monthText"


            // Strips 月 and pads to two digits, e.g. "3月" becomes "03", so the query matches the
            // "yyyy-MM" format.
            var month = monthText.dropLast(1)
            if(month.toInt()<10){
                month = "0$month"
            }

            applyQueryMonth(yearText.dropLast(1) + "-" + month)
        }).setFormatter(BoldMonthFilter).create()
        // Restyles the top bar's cancel and confirm buttons, which are cast to TextView.
        val componentView = picker.getTopBar()
        if (componentView != null) {
            val yearView = componentView.getBtnCancel() as TextView
            yearView.textSize = 14.0f
            yearView.setTextColor(yearView.resources.getColor(R.color.color_1A1B1F))

            val monthView = componentView.getBtnConfirm() as TextView
            monthView.textSize = 14.0f
            monthView.setTextColor(monthView.resources.getColor(R.color.color_1A1B1F))
            monthView.setTypeface(Typeface.DEFAULT_BOLD)

            componentView.getTopBarView().setBackgroundResource(R.color.color_ffffff)
            // The divider can only be reached through DefaultTopBar, so other top bars keep
            // theirs.
            if (componentView is DefaultTopBar) {
                val line1 = componentView.getDivider()
                line1.visibility = View.GONE
            }
        }
        picker.setData(years)
        // Assigned only after setData, so the click handler never shows a picker without data.
        mPicker = picker

    }

    // 加粗当前选中的年月
    object BoldMonthFilter : OptionPicker.Formatter {
        override fun format(pickerView: OptionPicker, column: Int, index: Int, text: CharSequence): CharSequence {
            // Bolds only the row at the current selected position of its column; every other row
            // is returned unchanged.
            if ((column == 0 && index == pickerView.getSelectedPosition()[0])
                || (column == 1 && index == pickerView.getSelectedPosition()[1])) {
                val ss = SpannableString(text)
                ss.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                return ss
            }
            return text
        }
    }

    override fun reload() {
        super.reload()
        // Repeats the last query; queryMonth stays empty until a month has been picked.
        viewModel.loadWithdrawRecords(queryMonth)
    }
}
