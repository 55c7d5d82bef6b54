/*
 * Binds the grid's pictures as squares a third of the screen width and applies a page-by-page
 * loading rule. Callers register onItemClicked and onReachBottom through the setters. After each
 * page arrives they call addOldItemCount with its size, which moves the threshold and re-arms
 * asking. Binding a cell at or past the threshold fires onReachBottom at most once per threshold,
 * and only while needMore is true.
 */
package com.talratra.module.user.itemviewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.aspect.AspectManager
import app.ui.bindactions.SingleBlueprintVBAAction
import com.common.base.view.GImageView
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.user.R
import com.talratra.module.user.model.SingleBluePrintModel
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * One picture of the all-blueprints grid, a third of the screen wide. A tap reports the item's
 * position; binding the last cell loaded asks once for the next page while [needMore]. A list
 * shorter than [reachBottomNum] cells asks for more at once (AllBlueprintActivity).
 */
class SingleBlueprintVB : ItemViewBinder<SingleBluePrintModel, SingleBlueprintVB.ViewHolder>() {
    /**
     * Read when the check runs, so setting it false stops further requests without touching asked.
     */
    var needMore = true
    var reachBottomNum = 9
    /** The cells the pages loaded so far hold; the next page is asked for near their end. */
    private var oldItemCount = 0
    /**
     * True once the current threshold has asked; only addOldItemCount clears it.
     */
    private var asked = false
    private var onItemClicked: (Int) -> Unit = {}
    private var onReachBottom: () -> Unit = {}

    fun setOnItemClicked(listener: (Int) -> Unit) {
        onItemClicked = listener
    }

    fun setOnReachBottom(listener: () -> Unit) {
        onReachBottom = listener
    }

    fun addOldItemCount(count: Int) {
        // Example: addOldItemCount(20) called twice leaves oldItemCount at 40, so a bind at
        // adapter position 40 or later can fire one request.
        oldItemCount += count
        asked = false
    }

    /** Asks for the next page (once per page). */
    fun loadNextPage(): () -> Unit = {
        if (needMore && !asked) {
            // Set before onReachBottom runs, so a bind that happens during the callback sees asked
            // and cannot ask a second time.
            asked = true
            onReachBottom()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.user_item_single_blueprint, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: SingleBluePrintModel) {
        // Integer division: a 1080-pixel screen gives 360-pixel squares, and any remainder of a
        // width not divisible by 3 is dropped.
        val size = holder.itemView.resources.displayMetrics.widthPixels / 3
        holder.image.layoutParams.width = size
        holder.image.layoutParams.height = size
        holder.image.loadImage(item.url)
        holder.itemView.setOnClickListener(ClickListenerA(this, holder))
        // The last cell of the pages loaded so far asks for the next page.
        if (holder.adapterPosition >= oldItemCount) loadNextPage()()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: GImageView = itemView.findViewById(R.id.iv_blueprint)
    }

    class ClickListenerA(val binder: SingleBlueprintVB, val holder: ViewHolder) : View.OnClickListener {
        companion object {
            private val joinPoint: JoinPoint.StaticPart = Factory("SingleBlueprintVB.kt", ClickListenerA::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick",
                    "com.talratra.module.user.itemviewbinder.SingleBlueprintVB\$onBindViewHolder\$1", "android.view.View", "it", "", "void"), 40)
            }

            @JvmStatic
            fun onClickAroundBody(listener: ClickListenerA?, view: View?, joinPoint: JoinPoint?) {
                // Reads adapterPosition at tap time, so it reflects moves since binding. It can be
                // RecyclerView.NO_POSITION (-1) while the holder's position is unknown.
                listener!!.binder.onItemClicked(listener.holder.adapterPosition)
            }
        }

        override fun onClick(view: View?) {
            AspectManager.aspectOf().aroundClick(SingleBlueprintVBAAction(arrayOf(this, view, Factory.makeJP(joinPoint, this, this, view))).linkClosureAndJoinPoint(69648))
        }
    }
}
