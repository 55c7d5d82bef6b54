// Stand-in for ConvenientBanner 2.1.x (com.bigkoo.convenientbanner), which no registry serves: a paged, optionally looping, auto-turning banner over a RecyclerView.
package com.bigkoo.convenientbanner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.bigkoo.convenientbanner.listener.OnPageChangeListener

class ConvenientBanner<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    private val pager = RecyclerView(context)
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private var datas: List<T> = emptyList()
    private var creator: CBViewHolderCreator? = null
    private var itemClick: OnItemClickListener? = null
    private var pageChange: OnPageChangeListener? = null
    /**
     * Looping here only lets the auto-turn wrap from the last page to the first, and a manual
     * swipe stops at either end, unlike ConvenientBanner, whose looping pager lets the user swipe
     * on past the last page.
     */
    private var canLoop = true
    private var manualPageable = true
    private var turningTime = 0L
    private var turning = false
    private var current = 0
    private val turn = object : Runnable {
        override fun run() {
            if (!turning || datas.size < 2) return
            val next = current + 1
            if (next < datas.size || canLoop) setCurrentItem(next % datas.size)
            postDelayed(this, turningTime)
        }
    }

    init {
        pager.layoutManager = layoutManager
        PagerSnapHelper().attachToRecyclerView(pager)
        pager.adapter = Adapter()
        pager.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) { pageChange?.onScrolled(recyclerView, dx, dy) }
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                pageChange?.onScrollStateChanged(recyclerView, newState)
                val pos = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (newState == RecyclerView.SCROLL_STATE_IDLE && pos >= 0 && pos != current) select(pos)
            }
        })
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setPages(holderCreator: CBViewHolderCreator, datas: List<T>): ConvenientBanner<T> {
        creator = holderCreator
        this.datas = datas
        current = 0
        pager.adapter?.notifyDataSetChanged()
        return this
    }

    fun setOnItemClickListener(listener: OnItemClickListener?): ConvenientBanner<T> = apply { itemClick = listener }

    fun setOnPageChangeListener(listener: OnPageChangeListener?): ConvenientBanner<T> = apply { pageChange = listener }

    fun setCanLoop(canLoop: Boolean) { this.canLoop = canLoop }

    fun setManualPageable(manualPageable: Boolean) { this.manualPageable = manualPageable }

    fun setFirstItemPos(position: Int): ConvenientBanner<T> = apply { setCurrentItem(position) }

    fun getCurrentItem() = current

    fun setCurrentItem(position: Int) {
        if (position !in datas.indices) return
        pager.smoothScrollToPosition(position)
        select(position)
    }

    fun isTurning() = turning

    fun startTurning(autoTurningTime: Long): ConvenientBanner<T> {
        stopTurning()
        turningTime = autoTurningTime
        turning = true
        postDelayed(turn, autoTurningTime)
        return this
    }

    fun stopTurning() {
        turning = false
        removeCallbacks(turn)
    }

    override fun onInterceptTouchEvent(ev: android.view.MotionEvent) = if (manualPageable) super.onInterceptTouchEvent(ev) else true

    private fun select(position: Int) {
        current = position
        pageChange?.onPageSelected(position)
    }

    private inner class Adapter : RecyclerView.Adapter<Holder<T>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<T> {
            val view = LayoutInflater.from(parent.context).inflate(creator!!.getLayoutId(), parent, false)
            @Suppress("UNCHECKED_CAST")
            return creator!!.createHolder(view) as Holder<T>
        }

        override fun onBindViewHolder(holder: Holder<T>, position: Int) {
            holder.updateUI(datas[position])
            holder.itemView.setOnClickListener { itemClick?.onItemClick(position) }
        }

        override fun getItemCount() = if (creator == null) 0 else datas.size
    }
}
