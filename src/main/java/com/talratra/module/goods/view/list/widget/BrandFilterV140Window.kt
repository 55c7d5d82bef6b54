/*
 * Shows the given filter categories as a full-width overlay popup under an anchor view, where
 * tapping an unselected row makes it the only selected one. The constructor builds the popup and
 * its list, and show(anchor) sets the mask, anchor and dismiss handling before opening it. Row
 * clicks are handed to AspectManager's aroundClick as a BrandV140ClickTask with a prebuilt join
 * point. handleClick holds the selection logic: it marks the row, redraws the list, reports the
 * model to the setListener callback and dismisses, and dismissal then runs the setDismissListener
 * callback.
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
import app.common.util.dpToPxInt
import ui.popup.overlay.AnchoredOverlayPopup
import ui.popup.overlay.OverlayPopup
import app.aspect.AspectManager
import goods.list.filter.BrandV140ClickTask
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import com.common.yao.http.bean.FilterCategoryModel
import com.common.yao.view.widget.FixedHeightRecyclerView
import com.talratra.module.goods.R

class BrandFilterV140Window constructor(context: Activity, datas: List<FilterCategoryModel>) {

    private val popWindow: OverlayPopup
    /**
     * Starts as a no-op, so a selection made before setListener is called reaches no one.
     */
    private var callback: (model: FilterCategoryModel) -> Unit = {}
    private val view: View
    /**
     * Also a no-op by default; it runs from DismissListener each time the overlay closes.
     */
    private var dismissCallback: () -> Unit = {}

    init {
        popWindow = OverlayPopup.Builder(context)
            .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setLayoutRes(R.layout.goods_window_brand_filter)
            .build()
        view = popWindow.contentView
        val recyclerView = view.findViewById<FixedHeightRecyclerView>(R.id.recycler)
        // The adapter keeps this same list, so selection changes are written into the caller's
        // FilterCategoryModel objects.
        recyclerView.adapter = BrandV140Adapter(datas)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The list stops growing at 45dp × 4 = 180dp, converted to pixels, and scrolls beyond
        // that.
        recyclerView.setMaxHeight(45.dpToPxInt * 4)
    }

    fun setListener(listener: (model: FilterCategoryModel) -> Unit) {
        this.callback = listener
    }

    fun dismiss(){
        popWindow.dismiss()
    }

    fun setDismissListener(listener: () -> Unit){
        this.dismissCallback = listener
    }


    /**
     * Links the overlay's dismiss event to this window, first dismissing the overlay and then
     * running dismissCallback.
     */
    private class DismissListener(
        private val popup: AnchoredOverlayPopup,
        private val window: BrandFilterV140Window,
        private val anchor: View
    ) : PopupWindow.OnDismissListener {
        override fun onDismiss() {
            popup.dismiss()
            window.dismissCallback.invoke()
        }
    }

    fun show(anchor: View) {
        val popup = popWindow.overlay
        popup.setAnimationStyle(-1)
        // The colour is ARGB, so the mask is black at about half opacity.
        popup.setMaskColor(Color.parseColor("#80000000"))
        // Cleared first so the overlay is placed only relative to the anchor passed to this call.
        popup.clearAnchors()
        popup.anchorTop(anchor)
        // A new listener is attached on every show, replacing the one from any earlier call.
        popup.setOnDismissListener(DismissListener(popup, this, anchor))
        popWindow.show(anchor)
    }

    inner class BrandV140Adapter(private val datas: List<FilterCategoryModel>) :
        RecyclerView.Adapter<BrandV140Adapter.BrandViewHolder>() {

        inner class BrandViewHolder(itemV: View) : RecyclerView.ViewHolder(itemV) {
            init {
                itemView.setOnClickListener(ItemClickListener())
            }

            fun bind(model: FilterCategoryModel) {
                itemView.findViewById<TextView>(R.id.brand_item_tv_name).text = model.v
                // INVISIBLE keeps the icon's space, so names stay aligned whether or not a row is
                // selected.
                itemView.findViewById<ImageView>(R.id.brand_item_iv).visibility =
                    if (model.isSelected) View.VISIBLE else View.INVISIBLE
                itemView.findViewById<TextView>(R.id.brand_item_tv_name).typeface =
                    if (model.isSelected) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(
                        Typeface.NORMAL
                    )
            }

            inner class ItemClickListener : View.OnClickListener {
                override fun onClick(view: View) {
                    // Builds a join point for this click from the shared static part in the
                    // companion object.
                    val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
                    AspectManager.aspectOf().aroundClick(BrandV140ClickTask(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
                }

                fun handleClick(view: View, joinPoint: JoinPoint) {
                    // adapterPosition is NO_POSITION while the holder is not bound to a row, and
                    // such clicks are ignored.
                    val currentPosition = adapterPosition
                    // Tapping the row that is already selected does nothing, so the popup stays
                    // open and the callback does not run.
                    if (currentPosition != RecyclerView.NO_POSITION && !datas[currentPosition].isSelected) {
                        datas.forEach {
                            it.isSelected = false
                        }
                        datas[currentPosition].isSelected = true
                        // Every row is redrawn because both the old and the new selection change
                        // their icon and bold style.
                        notifyDataSetChanged()
                        callback.invoke(datas[currentPosition])
                        dismiss()
                    }
                }
            }

            fun getItemView() = itemView
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandViewHolder {
            return BrandViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.goods_dialog_item_brand,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: BrandViewHolder, position: Int) {
            holder.bind(datas[position])
        }

        override fun getItemCount() = datas.size

        fun getDatas() = datas

    }

    companion object {
        /**
         * Created once per class and reused for each click; it describes execution of
         * ItemClickListener.onClick(View).
         */
        private val clickJoinPoint = Factory("BrandFilterV140Window.kt", Any::class.java)
            .let { it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.list.widget.BrandFilterV140Window\$BrandV140Adapter\$BrandViewHolder\$ItemClickListener", "android.view.View", "view", "", "void"), 0) }
    }
}
