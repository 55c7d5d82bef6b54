/*
 * Builds list adapters from item binders. Each binder is registered under the item class read from
 * its generic superclass and remembered in binders. SieLoadListAdapter merges several adapters by
 * re-adding their remembered binders in order, then any appended ones.
 */
package com.talratra.module.goods.view.detail

import com.common.yao.view.base.multiTypeAdapter.MultiTypeFootViewAdapter
import com.drakeet.multitype.ItemViewBinder
import java.lang.reflect.ParameterizedType

/** A detail's list adapter put together from binders, each registered for the item class it binds. */
open class SieAdapter : MultiTypeFootViewAdapter() {
    /**
     * Kept so SieLoadListAdapter can re-register these binders on a new adapter.
     */
    val binders = mutableListOf<ItemViewBinder<*, *>>()

    fun add(binder: ItemViewBinder<*, *>) {
        var type = binder.javaClass.genericSuperclass
        // Climbs superclasses until one carries type arguments, so the binder must extend a
        // parameterized class somewhere above it. For example, a binder extending
        // ItemViewBinder<Foo, VH> directly registers for Foo.
        while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
        @Suppress("UNCHECKED_CAST")
        register(type.actualTypeArguments[0] as Class<Any>, binder as ItemViewBinder<Any, *>)
        binders.add(binder)
    }

    class Builder {
        private val binders = mutableListOf<ItemViewBinder<*, *>>()

        fun vb(binder: ItemViewBinder<*, *>) = apply { binders.add(binder) }

        fun vbs(binders: Array<out ItemViewBinder<*, *>>) = apply { this.binders.addAll(binders) }

        /**
         * Binders are added in the order vb and vbs received them.
         */
        fun build(): SieAdapter = SieAdapter().also { adapter -> binders.forEach(adapter::add) }
    }
}

/** The adapter of a whole detail: the binders of [parts], then those appended; [isError] while its load has failed. */
class SieLoadListAdapter(vararg parts: SieAdapter?) : SieAdapter() {
    /**
     * Only held here; the shown code does not read it.
     */
    var isError = false

    init {
        // Null parts are skipped; the binders of the others are registered in the order of the
        // arguments.
        parts.forEach { part -> part?.binders?.forEach(::add) }
    }

    /**
     * Returns this, so calls can be chained.
     */
    fun appendAdapter(vbs: Array<out ItemViewBinder<*, *>>): SieLoadListAdapter = apply { vbs.forEach(::add) }
}
