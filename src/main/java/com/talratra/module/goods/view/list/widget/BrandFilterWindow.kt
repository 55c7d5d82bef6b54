/*
 * Shows a full-width popup listing brand categories as a single-choice list, anchored to a given
 * view over a semi-transparent mask. The shared state is the isSelected flag on each BrandCategory
 * in the list passed in. A selected row shows its icon and a bold name. A tap on an unselected row
 * moves the selection to it, reports it through the selection listener and closes the popup.
 * Clicks first pass through AspectManager's aroundClick with a join point, and handleClick holds
 * the selection logic. Listeners should be set before show, since the callbacks are only read when
 * events fire.
 */
package com.talratra.module.goods.view.list.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.yao.http.bean.BrandCategory
import com.common.yao.view.widget.FixedHeightRecyclerView
import com.talratra.module.goods.R
import com.common.base.utils.SizeUtils
import ui.popup.overlay.AnchoredOverlayPopup
import ui.popup.overlay.OverlayPopup
import app.aspect.AspectManager
import goods.list.filter.BrandClickTask
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 品牌
 */
class BrandFilterWindow(context: Activity, datas: List<BrandCategory>) {
    private var popWindow = OverlayPopup.Builder(context)
            .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setLayout(R.layout.goods_window_brand_filter)
            .build()

    private var contentView = popWindow.contentView

    /**
     * Starts as a no-op, so a selection before setOnItemSelectedListener does nothing.
     */
    private var selectionCallback: (brandCategory: BrandCategory) -> Unit = {}

    /**
     * Starts as a no-op, so closing before setOnDismissListener is harmless.
     */
    private var dismissCallback: () -> Unit = {}

    init {
        val recyclerView = contentView.findViewById<FixedHeightRecyclerView>(R.id.recycler)
        val adapter = BrandAdapter(datas)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // at most four rows are visible at once
        recyclerView.setMaxHeight(SizeUtils.dp2px(45) * 4)
    }

    fun setOnItemSelectedListener(listener: (brandCategory: BrandCategory) -> Unit) {
        selectionCallback = listener
    }

    fun dismiss() {
        popWindow.dismiss()
    }

    fun setOnDismissListener(listener: () -> Unit) {
        dismissCallback = listener
    }

    /**
     * Each call clears earlier anchors before anchoring again, so repeated shows do not stack
     * anchors. The mask is ARGB black at alpha 0x80, about half opacity.
     */
    fun show(anchor: View) {
        val anchorPopup = popWindow.toAnchored()
        anchorPopup.setAnimationStyle(-1)
        anchorPopup.setMaskColor(Color.parseColor("#80000000"))
        anchorPopup.clearAnchors()
        anchorPopup.anchorTop(anchor)
        // On dismiss, the anchored wrapper is closed first and then the caller's dismissCallback
        // runs.
        anchorPopup.setOnDismissListener(DismissListener(anchorPopup, this, anchor))
        popWindow.show(anchor)
    }

    class DismissListener(private val popup: AnchoredOverlayPopup, private val window: BrandFilterWindow, private val anchor: View) : PopupWindow.OnDismissListener {
        override fun onDismiss() {
            popup.dismiss()
            window.dismissCallback()
        }
    }

    /**
     * Declared inner so click handling can reach selectionCallback and dismiss of the enclosing
     * window.
     */
    inner class BrandAdapter(val datas: List<BrandCategory>) : RecyclerView.Adapter<BrandAdapter.BrandViewHolder>() {
        override fun onBindViewHolder(holder: BrandViewHolder, position: Int) {
            holder.bind(datas[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.goods_dialog_item_brand, parent, false)
            return BrandViewHolder(v)
        }

        override fun getItemCount() = datas.size
        inner class BrandViewHolder(val itemV: View) : RecyclerView.ViewHolder(itemV) {
            init {
                itemView.setOnClickListener(ItemClickListener())
            }

            fun bind(category: BrandCategory) {
                val tv = itemView.findViewById<TextView>(R.id.brand_item_tv_name)
                tv.text = category.name
                val iv = itemView.findViewById<ImageView>(R.id.brand_item_iv)
                // INVISIBLE rather than GONE keeps the icon's space, so names do not shift when
                // the selection moves.
                iv.visibility = if (category.isSelected) View.VISIBLE else View.INVISIBLE
                tv.typeface = if (category.isSelected) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(Typeface.NORMAL)
            }

            inner class ItemClickListener : View.OnClickListener {
                override fun onClick(view: View) {
                    // Builds this click's join point from the shared static part in the companion.
                    // The listener, view and join point are then handed to BrandClickTask for the
                    // aspect's around advice.
                    val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
                    AspectManager.aspectOf().aroundClick(BrandClickTask(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
                }

                fun handleClick(view: View, joinPoint: JoinPoint) {
                    val position = adapterPosition
                    // Skips stale holders (NO_POSITION) and taps on the row that is already
                    // selected. For example, with A selected, tapping B clears A, marks B, reports
                    // B and closes. Tapping A leaves the popup open.
                    if (position != RecyclerView.NO_POSITION && !datas!![position].isSelected) {
                        for (data in datas!!) {
                            data.isSelected = false
                        }
                        datas!![position].isSelected = true
                        // Every row is rebound, because both the old and the new selected rows
                        // change look.
                        notifyDataSetChanged()
                        this@BrandFilterWindow.selectionCallback(datas!![position])
                        dismiss()
                    }
                }
            }
        }

    }

    companion object {
        /**
         * Created once and describes ItemClickListener.onClick(View), so each click reuses it
         * instead of rebuilding the signature.
         */
        private val clickJoinPoint = Factory("BrandFilterWindow.kt", Any::class.java)
            .let { it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.list.widget.BrandFilterWindow\$BrandAdapter\$BrandViewHolder\$ItemClickListener", "android.view.View", "view", "", "void"), 0) }
    }
}
