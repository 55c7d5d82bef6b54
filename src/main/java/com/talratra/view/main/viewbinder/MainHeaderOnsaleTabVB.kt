/*
 * Binds a full-span on-sale header row: a countdown to the end of the first timeline entry, plus
 * two tabs for the first and second timeline entries. onCreateViewHolder inflates the tabs layout,
 * and onBindViewHolder passes each OnSaleIndexModel to the holder's bind. The selected tab is
 * stored in the model's currentIndex, so rebinding restores it. A tab click writes currentIndex
 * before reporting it through onTabClcikListener. Both callbacks are set by the owner and default
 * to no-ops.
 */
package com.talratra.view.main.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.login.oneclick.FullSpanAdapter
import app.common.util.isNotNullAndEmpty
import app.common.util.setTextColorRes
import com.common.yao.model.OnSaleIndexModel
import com.talratra.R
import kotlinx.android.synthetic.main.main_onsale_tabs.view.*

class MainHeaderOnsaleTabVB : FullSpanAdapter<OnSaleIndexModel, MainHeaderOnsaleTabVB.MainHeaderAdViewHolder>() {

    // Invoked when a running countdown ends. The end lambda reads this property at that moment, so
    // assigning a new callback after binding still takes effect.
    var onTimeEnd: () -> Unit = {}
    // Receives the new index, 0 or 1, only when a click actually changes the selection.
    var onTabClcikListener: (position: Int) -> Unit = {}

    override fun onBindViewHolder(holder: MainHeaderAdViewHolder, item: OnSaleIndexModel) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MainHeaderAdViewHolder {
        return MainHeaderAdViewHolder(inflater.inflate(R.layout.main_onsale_tabs, parent, false))
    }

    inner class MainHeaderAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: OnSaleIndexModel) {
            with(itemView) {
                // When the timeline is null or empty, bind leaves every view as it already was.
                if (item.timeline.isNotNullAndEmpty()) {
                    // Milliseconds left until the first entry ends. For example, an end 90,000 ms
                    // after now gives 90000 and starts a visible countdown, while an end already
                    // passed gives zero or less and hides the label.
                    val diff = item.timeline!![0].end_time_customize - System.currentTimeMillis()
                    if (diff > 0) {
                        tv_rest.visibility = View.VISIBLE
                        // the trailing lambda runs when the countdown ends
                        tv_rest.startCountDown(diff, { sb ->
                            tv_rest.text = StringBuilder("距离结束").append(sb)
                        }) {
                            onTimeEnd()
                        }
                    } else {
                        tv_rest.visibility = View.GONE
                    }
                    // This listener is attached even when there is only one timeline entry.
                    ll_current.setOnClickListener {
                        if (item.currentIndex == 0)
                            return@setOnClickListener
                        item.currentIndex = 0
                        ll_next.setBackgroundResource(R.drawable.rect_solid_e7e9f0_top_left_right_r8)
                        tv_next.setTextColorRes(R.color.color_8f919c)
                        tv_current.setTextColorRes(R.color.color_34363b)
                        ll_current.setBackgroundResource(R.drawable.rect_solid_ffffff_top_left_right_r8)
                        onTabClcikListener(item.currentIndex)
                    }
                    // The next tab needs a second entry. Its label joins start_time and title with
                    // no separator.
                    if (item.timeline!!.size > 1) {
                        val data1 = item.timeline!![1]
                        tv_next_date.text = "${data1.start_time}${data1.title}"
                        ll_next.visibility = View.VISIBLE
                        ll_next.setOnClickListener {
                            if (item.currentIndex == 1)
                                return@setOnClickListener
                            item.currentIndex = 1
                            ll_next.setBackgroundResource(R.drawable.rect_solid_ffffff_top_left_right_r8)
                            tv_next.setTextColorRes(R.color.color_34363b)
                            tv_current.setTextColorRes(R.color.color_8f919c)
                            ll_current.setBackgroundResource(R.drawable.rect_solid_e7e9f0_top_left_right_r8)
                            onTabClcikListener(item.currentIndex)
                        }
                        // Styling is reapplied from the stored index because a recycled view may
                        // still show the other tab as selected.
                        if (item.currentIndex == 0) {
                            ll_next.setBackgroundResource(R.drawable.rect_solid_e7e9f0_top_left_right_r8)
                            tv_next.setTextColorRes(R.color.color_8f919c)
                            tv_current.setTextColorRes(R.color.color_34363b)
                            ll_current.setBackgroundResource(R.drawable.rect_solid_ffffff_top_left_right_r8)
                        } else {
                            ll_next.setBackgroundResource(R.drawable.rect_solid_ffffff_top_left_right_r8)
                            tv_next.setTextColorRes(R.color.color_34363b)
                            tv_current.setTextColorRes(R.color.color_8f919c)
                            ll_current.setBackgroundResource(R.drawable.rect_solid_e7e9f0_top_left_right_r8)
                        }
                    } else {
                        // INVISIBLE rather than GONE keeps the tab's space in the layout.
                        ll_next.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }
}
