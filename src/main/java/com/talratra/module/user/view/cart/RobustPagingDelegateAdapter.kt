/*
 * Extends MultiTypeAdapter with a read-only view of its items. unregisterType finds every
 * registered type whose delegate is an instance of the given binder class and unregisters its item
 * class, so a new binder can then be registered for it.
 */
package com.talratra.module.user.view.cart

import com.drakeet.multitype.MultiTypeAdapter
import com.drakeet.multitype.MutableTypes
import kotlin.reflect.KClass

/**
 * The list adapter of the rows the [binders] classes show; their binders are registered when made,
 * and a binder class's rows can be unregistered to register a binder anew.
 */
class RobustPagingDelegateAdapter<T : Any>(vararg val binders: Class<*>) : MultiTypeAdapter() {
    /**
     * Exposes the adapter's items through a read-only List type.
     */
    val itemsList: List<Any> get() = items

    /**
     * types must be a MutableTypes or the cast throws. filter collects the matches into a new
     * list, so unregistering does not alter the sequence being walked.
     */
    fun unregisterType(binder: KClass<*>) {
        (types as MutableTypes).types.filter { binder.isInstance(it.delegate) }.forEach { types.unregister(it.clazz) }
    }
}
