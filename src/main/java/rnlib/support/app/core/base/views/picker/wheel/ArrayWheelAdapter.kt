/*
 * Answers count, item and position queries from the list it was given.
 */
package rnlib.support.app.core.base.views.picker.wheel

/** The items of one wheel. */
class ArrayWheelAdapter<T>(private val items: List<T>) {
    fun getItemsCount(): Int = items.size

    /**
     * Out-of-range indexes, negative ones included, give null instead of throwing.
     */
    fun getItem(index: Int): T? = items.getOrNull(index)

    /**
     * Gives -1 when the item is absent, and the first position when it appears more than once.
     */
    fun indexOf(item: T): Int = items.indexOf(item)
}
