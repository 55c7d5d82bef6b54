/*
 * Keeps process-wide maps of callbacks that cart rows look up by key, plus two read-through
 * properties on CartNormalViewBinder. Registering a key that is already present replaces the
 * earlier handler. The maps live as long as the process, so a handler keeps whatever it captured
 * until it is replaced.
 */
package com.talratra.module.user.view.cart

import com.talratra.module.user.itemviewbinder.CartNormalViewBinder

/** The batch handlers of the cart rows, by key: an action by its name, a selection by position. */
object CartNormalViewHolder {
    val actionHandlers = HashMap<String, (String) -> Unit>()
    val selectedHandlers = HashMap<String, (Int, Boolean) -> Unit>()

    fun initActionHandler(key: String, handler: (String) -> Unit) {
        actionHandlers[key] = handler
    }

    fun initActionSelected(key: String, handler: (Int, Boolean) -> Unit) {
        selectedHandlers[key] = handler
    }
}

/** The positions of the selected rows (the binder's own list). */
val CartNormalViewBinder.selectedPositions: ArrayList<Int> get() = getSelectedPositions()

/** The positions of the selected rows that must be chosen again (status "2"). */
val CartNormalViewBinder.reselectedPositions: ArrayList<Int> get() = reselectedpositions
