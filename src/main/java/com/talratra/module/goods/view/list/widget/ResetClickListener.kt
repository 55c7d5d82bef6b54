/*
 * Handles the reset button of ListFilterV140Window. onClick wraps itself, the view and a join
 * point in a task for AspectManager's aroundClick, and the static deselectAll forwards to the
 * private one.
 */
package com.talratra.module.goods.view.list.widget

import android.app.Activity
import android.view.View
import app.aspect.AspectManager
import goods.list.filter.ListFilterV140ClickTask
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ResetClickListener(val window: ListFilterV140Window, private val activity: Activity, private val list: MutableList<String>) : View.OnClickListener {
    override fun onClick(view: View) {
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
        AspectManager.aspectOf().aroundClick(ListFilterV140ClickTask(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val clickJoinPoint = Factory("ListFilterV140Window.kt", ResetClickListener::class.java)
            .let { it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.list.widget.ResetClickListener", "android.view.View", "view", "", "void"), 0) }

        @JvmStatic
        fun deselectAll(listener: ResetClickListener, view: View, joinPoint: JoinPoint) = listener.deselectAll()
    }

    /**
     * Only the flags in tempList are cleared and the rows redrawn; the caller's list stays as it
     * was, and the popup stays open, until OK writes the empty selection back.
     */
    private fun deselectAll() {
        window.tempList.forEach {
            it.isSelected = false
        }
        this.window.mAdapter?.notifyDataSetChanged()
    }
}
