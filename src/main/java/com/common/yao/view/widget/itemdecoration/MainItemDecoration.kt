/*
 * Sets spacing around product cards in a RecyclerView laid out by a StaggeredGridLayoutManager.
 * For each child, getItemOffsets asks two checks in order: isInTypes, which matches the item's
 * exact class against classes registered through addTypes, and isSaleGoods. A match on either one
 * sets margins based on which column the item sits in. Any other item gets no spacing. Both checks
 * read the item from the parent's MultiTypeAdapter at the view's adapter position. Every public
 * member first offers the call to Robust's PatchProxy, and runs its own body only when no patch
 * handles it.
 */
package com.common.yao.view.widget.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.common.base.util.ClipboardHelper
import com.common.yao.model.SaleGoodsModel
import com.drakeet.multitype.MultiTypeAdapter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 商品列表间隔
 *
 */
class MainItemDecoration(private val spanCount: Int) : RecyclerView.ItemDecoration() {

    /**
     * Both accessors route through the patch proxy. A handled get returns the patch's value, and a
     * handled set leaves the backing field unchanged.
     */
    var headCount: Int = 0
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                2838,
                arrayOf<Class<*>>(),
                Integer.TYPE
            )
            if (result.isSupported) {
                return result.result as Int
            } else {
                return field
            }
        }
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    2839,
                    arrayOf<Class<*>>(Integer.TYPE),
                    Void.TYPE
                ).isSupported
            ) {
                return
            } else {
                field = value
            }
        }

    /**
     * 支持的itemDecoration的页面
     */
    private val types = mutableListOf<Class<*>>()

    /**
     * 添加 itemDecoration
     */
    fun addTypes(vararg type: Class<*>) {
        // The vararg array goes to the proxy as a single argument. Duplicate classes are appended
        // again, and they do no harm because only membership is checked.
        if (PatchProxy.proxy(
                arrayOf<Any>(type),
                this, changeQuickRedirect, false,
                2841,
                arrayOf<Class<*>>(arrayOf<Class<*>>()::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        } else {
            types.addAll(type)
        }
    }

    /**
     * 是否是 支持的 types
     * @param view view
     * @param parent RecycleView
     * @param state State
     * @return Boolean
     */
    fun isInTypes(
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(view, parent, state), this,
            changeQuickRedirect,
            false, 2842,
            arrayOf<Class<*>>(
                android.view.View::class.java,
                RecyclerView::class.java, RecyclerView.State::class.java
            ), java.lang.Boolean.TYPE
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        } else {
            var result = false
            // The position comes from the layout params, so those params must be
            // RecyclerView.LayoutParams or the cast throws. It can be -1 for a view being removed.
            val viewAdapterPosition = run {
                val params = view.layoutParams
                (params as RecyclerView.LayoutParams).viewAdapterPosition
            }
            // The range check rejects -1 and positions past the state's count. With zero items,
            // the range 0..-1 is empty and the result stays false.
            if (viewAdapterPosition in 0..(state.itemCount - 1)) {
                // The parent's adapter must be a MultiTypeAdapter, or this cast throws.
                val adapter: MultiTypeAdapter = parent.adapter as MultiTypeAdapter
                val childItem: Any = adapter.items[viewAdapterPosition]
                // This is an exact class match, so a subclass of a registered class does not
                // qualify unless it is registered itself.
                result =
                    childItem.javaClass in types
            }
            return result
        }
    }

    /**
     * 是否是 支持的 SaleGoodsModel
     * @param view view
     * @param parent RecycleView
     * @param state State
     * @return Boolean
     */
    fun isSaleGoods(
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(view, parent, state), this,
            changeQuickRedirect,
            false, 2843,
            arrayOf<Class<*>>(
                android.view.View::class.java,
                RecyclerView::class.java, RecyclerView.State::class.java
            ), java.lang.Boolean.TYPE
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        } else {
            var result = false
            val viewAdapterPosition = run {
                val params = view.layoutParams
                (params as RecyclerView.LayoutParams).viewAdapterPosition
            }
            if (viewAdapterPosition in 0..(state.itemCount - 1)) {
                val adapter: MultiTypeAdapter = parent.adapter as MultiTypeAdapter
                val childItem: Any = adapter.items[viewAdapterPosition]
                // Unlike isInTypes, the is check also accepts subclasses of SaleGoodsModel.
                result = childItem is SaleGoodsModel
            }
            return result
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // When a patch handles this call, outRect keeps whatever the patch set.
        if (PatchProxy.proxy(
                arrayOf<Any>(outRect, view, parent, state), this,
                changeQuickRedirect,
                false, 2840,
                arrayOf<Class<*>>(
                    android.graphics.Rect::class.java,
                    android.view.View::class.java,
                    RecyclerView::class.java, RecyclerView.State::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        } else {
            // The order matters: an item whose class is registered in types gets the first
            // branch's spacing, even if it is also a SaleGoodsModel.
            when {
                /**
                 * 自定义 包含 itemDecoration
                 */
                isInTypes(view, parent, state) -> {

                    val childPosition = parent.getChildAdapterPosition(view)

                    // The view must use StaggeredGridLayoutManager.LayoutParams, or this cast
                    // throws.
                    val spanIndex = run {
                        val params = view.layoutParams

                        (params as StaggeredGridLayoutManager.LayoutParams).spanIndex
                    }

                    /**
                     * 真实 的商品的添加 itemDecoration
                     */

                    val count = parent.adapter?.itemCount ?: 0
                    // Offsets apply only in a two-column grid and only once the view has a span. A
                    // spanIndex of -1 means no span is assigned yet. If the condition fails,
                    // nothing is written, and the rect keeps the zeros RecyclerView resets it to
                    // before each decoration.
                    if (childPosition < count && spanCount == 2 && spanIndex != -1) {
                        // Worked example: the left column gets 8dp on the left and 4dp on the
                        // right, and the right column gets 4dp on the left and 8dp on the right.
                        // The gap between the two columns is 4+4=8dp, matching the 8dp outer
                        // edges.
                        if (spanIndex % 2 == 0) {
                            outRect.left = ClipboardHelper.appEnvironment.dpToPx(8)
                            outRect.right = ClipboardHelper.appEnvironment.dpToPx(4)
                        } else {
                            outRect.left = ClipboardHelper.appEnvironment.dpToPx(4)
                            outRect.right =
                                ClipboardHelper.appEnvironment.dpToPx(8)
                        }
                        outRect.bottom = ClipboardHelper.appEnvironment.dpToPx(8)
                    }
                }

                // This branch runs only when isInTypes returned false.
                isSaleGoods(view, parent, state) -> {
                    val spanIndex = run {
                        val params = view.layoutParams

                        (params as StaggeredGridLayoutManager.LayoutParams).spanIndex
                    }
                    // Neither spanCount nor a -1 spanIndex is checked here. Since -1 % 2 is -1, an
                    // item with no span yet falls to the else branch and gets right-column
                    // spacing. Only each outer edge gets 8dp here, and there is no bottom gap.
                    if (spanIndex % 2 == 0) {
                        outRect.left = ClipboardHelper.appEnvironment.dpToPx(8)
                        outRect.right = 0
                    } else {
                        outRect.left = 0
                        outRect.right =
                            ClipboardHelper.appEnvironment.dpToPx(8)
                    }
                    outRect.bottom = 0
                }
                else -> outRect.setEmpty() //不需要添加间距
            }
        }
    }

    /**
     * Robust's loader fills this field when a patch for the class is applied. While it is null,
     * every proxy call reports unsupported and the plain code runs.
     */
    companion object {

        /**
         * PatchProxy
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
