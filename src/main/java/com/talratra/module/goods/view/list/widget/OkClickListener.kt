/*
 * Handles the OK button of ListFilterV140Window. onClick builds a join point for itself and passes
 * a task holding the listener, view and join point to AspectManager's aroundClick. The static
 * confirmSelection forwards to the private one, which rebuilds the shared selection from tempList,
 * hands it to okListener and dismisses the popup.
 */
package com.talratra.module.goods.view.list.widget

import android.app.Activity
import android.view.View
import app.aspect.AspectManager
import goods.list.filter.ListFilterV140OkClickTask
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class OkClickListener(val window: ListFilterV140Window, private val activity: Activity, private val list: MutableList<String>) : View.OnClickListener {
    override fun onClick(view: View) {
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
        AspectManager.aspectOf().aroundClick(ListFilterV140OkClickTask(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val clickJoinPoint = Factory("ListFilterV140Window.kt", OkClickListener::class.java)
            .let { it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.list.widget.OkClickListener", "android.view.View", "view", "", "void"), 0) }

        @JvmStatic
        fun confirmSelection(listener: OkClickListener, view: View, joinPoint: JoinPoint) = listener.confirmSelection()
    }

    private fun confirmSelection() {
        // Clearing first drops keys that were deselected; list is the caller's selectList, so the
        // caller sees the change in place.
        list.clear()
        window.tempList.forEach { model ->
            if (model.isSelected)
                list.add(model.k)
        }
        this.window.okListener(list)
        this.window.popWindow.dismiss()
    }
}
