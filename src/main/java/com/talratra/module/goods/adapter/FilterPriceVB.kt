/*
 * Shows a row with two text fields, one for a minimum price and one for a maximum price, bound to
 * a FilterPriceModel, and reports what the user types. onCreateViewHolder inflates the row, and
 * onBindViewHolder passes the model to the ViewHolder. The ViewHolder's bind fills each field from
 * the model and attaches a new TextWatcher to it. Each watcher writes the edited text back into
 * that same model, then calls minPriceListener or maxPriceListener, which the owner supplies. Each
 * method and watcher callback first asks PatchProxy, using the shared changeQuickRedirect, whether
 * a patch handles the call, and returns early if it does.
 */
package com.talratra.module.goods.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.common.yao.http.bean.FilterPriceModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.goods.R

import com.drakeet.multitype.ItemViewBinder

import kotlinx.android.synthetic.main.goods_item_filter_price.view.*

class FilterPriceVB : ItemViewBinder<FilterPriceModel, FilterPriceVB.ViewHolder>() {


    // The min-price watcher calls this with the new text after each edit. The default does
    // nothing, so until an owner sets a listener, edits only reach the model.
    var minPriceListener: (String) -> Unit = {  }
        get() {
            // The getter is routed through PatchProxy as well. When the call is reported as
            // supported, the patch's value is returned instead of the stored field.
            val result = PatchProxy.proxy(
                arrayOf<Any>(),
                this, changeQuickRedirect,
                false,
                4660,
                arrayOf<Class<*>>(),
                Function1::class.java
            )
            if (result.isSupported) {
                // The patch result is untyped. The cast checks only that it is a Function1, not
                // its String parameter.
                @Suppress("UNCHECKED_CAST")
                return result.result as (String) -> Unit
            }
            return field
        }
        set(value) {
            // If a patch handles the assignment, the return below skips the write, so the field
            // keeps its previous listener.
            if (PatchProxy.proxy(
                    arrayOf<Any>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    4661,
                    arrayOf(Function1::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }

    // Works like minPriceListener, but it is fed by the max-price field's watcher and stores its
    // value separately.
    var maxPriceListener: (String) -> Unit = {  }
        get() {
            val result = PatchProxy.proxy(
                arrayOf<Any>(),
                this, changeQuickRedirect,
                false,
                4662,
                arrayOf<Class<*>>(),
                Function1::class.java
            )
            if (result.isSupported) {
                @Suppress("UNCHECKED_CAST")
                return result.result as (String) -> Unit
            }
            return field
        }
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    4663,
                    arrayOf(Function1::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }

    // Binding logic lives in the holder, because only the holder keeps the watchers that must be
    // swapped on each rebind.
    override fun onBindViewHolder(holder: ViewHolder, item: FilterPriceModel) {
        if (PatchProxy.proxy(
                arrayOf<Any>(holder, item),
                this,
                changeQuickRedirect,
                false,
                4664,
                arrayOf(ViewHolder::class.java, FilterPriceModel::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        holder.bind(item)
    }

    // Each call creates a new holder, so each holder owns its own pair of watcher slots.
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val result = PatchProxy.proxy(
            arrayOf<Any>(inflater, parent),
            this,
            changeQuickRedirect,
            false,
            4665,
            arrayOf(LayoutInflater::class.java, ViewGroup::class.java),
            ViewHolder::class.java
        )
        if (result.isSupported) {
            // A patch that handles this call must return a ViewHolder, or the cast throws.
            return result.result as ViewHolder
        }
        // Passing parent with attachToRoot false gives the root view its layout params while
        // leaving the attaching to RecyclerView.
        val view = inflater.inflate(R.layout.goods_item_filter_price, parent, false)
        return ViewHolder(view)
    }


    // It is declared inner so the watchers it creates can read the outer minPriceListener and
    // maxPriceListener at the moment each edit happens.
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These hold the watchers attached by the last bind, so the next bind can detach them.
         * Both are null until the first bind.
         */
        private var minWatcher: TextWatcher? = null
        private var maxWatcher: TextWatcher? = null

        fun bind(item: FilterPriceModel) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(item),
                    this,
                    changeQuickRedirect,
                    false,
                    4666,
                    arrayOf(FilterPriceModel::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            with(itemView) {
                // A recycled row still carries the watcher for its previous item. Without removing
                // it, the setText below would overwrite that old model and fire the listener, and
                // the field would keep piling up watchers.
                minWatcher?.let { et_min_price.removeTextChangedListener(it) }
                // The text is set while no watcher is attached, so filling the field triggers
                // neither the write-back nor the listener.
                et_min_price.setText(item.minPrcie)
                // The watcher captures this bind's item, so edits go to the model shown in the row
                // now.
                val minTextWatcher = object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        if (PatchProxy.proxy(
                                arrayOf<Any?>(s),
                                this,
                                changeQuickRedirect,
                                false,
                                4667,
                                arrayOf(Editable::class.java),
                                Void.TYPE
                            ).isSupported
                        ) {
                            return
                        }
                        // A null Editable becomes an empty string, so the model and the listener
                        // always get a non-null value. Clearing the field, for example, passes "".
                        val text = s?.toString() ?: ""
                        // Writing back keeps the model in step with the field, so binding this
                        // item again shows what the user typed.
                        item.minPrcie = text
                        // The listener is read through its getter on every edit, so a listener set
                        // after binding still receives later edits.
                        minPriceListener.invoke(text)
                    }

                    // Only afterTextChanged acts on edits. This callback and onTextChanged do
                    // nothing beyond the patch check.
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                        if (PatchProxy.proxy(
                                arrayOf<Any?>(s, start, count, after),
                                this,
                                changeQuickRedirect,
                                false,
                                4668,
                                arrayOf(
                                    CharSequence::class.java,
                                    Integer.TYPE,
                                    Integer.TYPE,
                                    Integer.TYPE
                                ),
                                Void.TYPE
                            ).isSupported
                        ) {
                            return
                        }
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        if (PatchProxy.proxy(
                                arrayOf<Any?>(s, start, before, count),
                                this,
                                changeQuickRedirect,
                                false,
                                4669,
                                arrayOf(
                                    CharSequence::class.java,
                                    Integer.TYPE,
                                    Integer.TYPE,
                                    Integer.TYPE
                                ),
                                Void.TYPE
                            ).isSupported
                        ) {
                            return
                        }
                    }
                }
                // Kept so the next bind can remove this watcher before the field is reused.
                minWatcher = minTextWatcher
                et_min_price.addTextChangedListener(minTextWatcher)
                // The max field follows the same order as the min field: detach the old watcher,
                // fill the text, then attach a new watcher.
                maxWatcher?.let { et_max_price.removeTextChangedListener(it) }
                et_max_price.setText(item.maxPrice)
                val maxTextWatcher = object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        if (PatchProxy.proxy(
                                arrayOf<Any?>(s),
                                this,
                                changeQuickRedirect,
                                false,
                                4670,
                                arrayOf(Editable::class.java),
                                Void.TYPE
                            ).isSupported
                        ) {
                            return
                        }
                        // As with the min field, a null Editable becomes "" before it is stored
                        // and reported.
                        val text = s?.toString() ?: ""
                        item.maxPrice = text
                        maxPriceListener.invoke(text)
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                        if (PatchProxy.proxy(
                                arrayOf<Any?>(s, start, count, after),
                                this,
                                changeQuickRedirect,
                                false,
                                4671,
                                arrayOf(
                                    CharSequence::class.java,
                                    Integer.TYPE,
                                    Integer.TYPE,
                                    Integer.TYPE
                                ),
                                Void.TYPE
                            ).isSupported
                        ) {
                            return
                        }
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        if (PatchProxy.proxy(
                                arrayOf<Any?>(s, start, before, count),
                                this,
                                changeQuickRedirect,
                                false,
                                4672,
                                arrayOf(
                                    CharSequence::class.java,
                                    Integer.TYPE,
                                    Integer.TYPE,
                                    Integer.TYPE
                                ),
                                Void.TYPE
                            ).isSupported
                        ) {
                            return
                        }
                    }
                }
                // Kept so the next bind can detach this watcher from the max field.
                maxWatcher = maxTextWatcher
                et_max_price.addTextChangedListener(maxTextWatcher)
            }
        }

    }

    // There is one redirect for the whole class, shared by every binder instance, its holders and
    // their watchers, because they all pass this same field.
    companion object {
        // Patch redirect checked before each method body
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
