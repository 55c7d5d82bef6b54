/*
 * Lays out a tag adapter's items in wrapping rows and handles single selection. onDataChanged
 * rebuilds every child from the adapter, and each child gets a click listener bound to its
 * position. A click goes through AspectManager's aroundClick to onTagClick, then to select, which
 * tells the adapter which tags were left and which was chosen, then redraws. Child index and
 * adapter position stay equal because the children are added in position order.
 */
package com.talratra.module.goods.view.detail.widget.sku

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.aspect.AspectManager
import app.ui.bamboo.adapter.BambooTagAdapter
import app.ui.bamboo.adapter.BambooTagFlowLayoutInvoker
import com.google.android.flexbox.FlexboxLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * The tags of a [BambooTagAdapter] in wrapping rows. A tap on an enabled tag selects it, one per
 * layout: the adapter hears [BambooTagAdapter.onItemViewDetached] for the tag left and
 * [BambooTagAdapter.onItemViewAttached] for the tag chosen; the tags then show the adapter's
 * enabled and selected states again.
 */
class BambooTagFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FlexboxLayout(context, attrs), BambooTagAdapter.OnDataChangedListener {

    /**
     * Setting the adapter registers this layout for data changes and redraws at once. Setting null
     * leaves the layout empty.
     */
    var adapter: BambooTagAdapter<*>? = null
        set(value) {
            field = value
            value?.setOnDataChangedListener(this)
            onDataChanged()
        }

    override fun onDataChanged() {
        // Old views are always removed first. Without an adapter, the layout stays empty.
        removeAllViews()
        @Suppress("UNCHECKED_CAST")
        val tags = adapter as BambooTagAdapter<Any?>? ?: return
        for (position in 0 until tags.count) {
            val view = tags.createView(this, position, tags.getItem(position))
            // Each tag's enabled and selected states are read from the adapter on every rebuild.
            view.isEnabled = tags.isItemEnabled(position)
            view.isSelected = tags.isItemSelected(position)
            // The listener keeps the position the tag had when it was built, and the next rebuild
            // replaces it.
            view.setOnClickListener(TagClickListener(this, position))
            addView(view)
        }
    }

    private fun select(position: Int, view: View) {
        val tags = adapter ?: return
        // A tap on a disabled tag does nothing.
        if (!tags.isItemEnabled(position)) return
        // Every other selected tag is reported as left, so at most one stays selected. The loop
        // uses child index as adapter position.
        for (i in 0 until childCount) {
            if (i != position && tags.isItemSelected(i)) tags.onItemViewDetached(this, getChildAt(i), i)
        }
        // Tapping the selected tag reports it as left, which clears the selection. Any other tag
        // is reported as chosen.
        if (tags.isItemSelected(position)) tags.onItemViewDetached(this, view, position)
        else tags.onItemViewAttached(this, view, position)
        // The adapter's selection states have changed, so every tag is rebuilt to show them.
        onDataChanged()
    }

    class TagClickListener(private val layout: BambooTagFlowLayout, private val position: Int) : View.OnClickListener {
        companion object {
            private var joinPoint: JoinPoint.StaticPart? = null

            init {
                // The join point for TagClickListener.onClick(View) is built once, when the
                // companion object is first used.
                val factory = Factory("BambooTagFlowLayout.kt", TagClickListener::class.java)
                joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick",
                    "com.talratra.module.goods.view.detail.widget.sku.BambooTagFlowLayout\$TagClickListener", "android.view.View", "v", "", "void"), 52)
            }

            @JvmStatic
            fun onTagClick(listener: TagClickListener, view: View, point: JoinPoint) {
                // The tapped view and its bound position go to select.
                listener.layout.select(listener.position, view)
            }
        }

        override fun onClick(v: View) {
            // The click goes to AspectManager's aroundClick with an invoker holding this listener,
            // the view and a join point.
            AspectManager.aspectOf().aroundClick(BambooTagFlowLayoutInvoker(arrayOf(this, v, Factory.makeJP(joinPoint, this, this, v))).linkClosureAndJoinPoint(69648))
        }
    }
}
