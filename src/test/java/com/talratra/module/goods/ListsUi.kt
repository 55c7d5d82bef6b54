/*
 * Reads and taps views for the goods-list tests: texts walks a view tree depth-first and collects
 * its shown, non-blank labels, and tap finds a shown label, climbs to the nearest clickable view
 * around it, clicks it and lets the app settle.
 */
package com.talratra.module.goods

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppRunner

/** What the goods-list tests read and tap: the shown texts of a view tree, and popups, which AppRunner's windows leave out. */
object ListsUi {
    fun popup(): View = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the row or button that holds the shown text: the nearest view around it with a click listener. */
    fun tap(root: View, text: String) {
        fun find(v: View): View? = when {
            !v.isShown -> null
            v is TextView && v.text?.toString()?.trim() == text -> v
            v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        var v = find(root) ?: error("no \"$text\" in ${texts(root)}")
        // Climbs until a view has a click listener; if none does, the cast fails once the walk
        // leaves the view tree.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        AppRunner.settle()
    }
}
