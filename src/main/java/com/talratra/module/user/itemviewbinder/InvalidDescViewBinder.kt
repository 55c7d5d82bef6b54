/*
 * Binds the header of a cart's expired lines: it shows the given text and has a clear button. A
 * click on the button goes to AspectManager's aroundClick, and handleClick then calls the host's
 * onInvalidClick. The host sets that callback with setOnInvalidClick; until it does, a clear tap
 * does nothing.
 */
package com.talratra.module.user.itemviewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.aspect.AspectManager
import app.ui.bindactions.InvalidDescABindCall
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.user.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/** The header of the cart's expired lines; "清空失效商品" clears them. */
class InvalidDescViewBinder(val context: Context) : ItemViewBinder<String, InvalidDescViewBinder.ViewHolder>() {
    /**
     * handleClick reads this at tap time, not at bind, so setting it later also works for rows
     * already bound.
     */
    private var onInvalidClick: () -> Unit = {}

    fun setOnInvalidClick(listener: () -> Unit) {
        onInvalidClick = listener
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.user_item_cart_invalid_desc, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.itemView.findViewById<TextView>(R.id.tv_invalid).text = item
        // A new listener is made on each bind. It keeps only the binder, because clearing needs no
        // row position.
        holder.itemView.findViewById<View>(R.id.tv_clear).setOnClickListener(InvalidDescClickListener(this))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class InvalidDescClickListener(val binder: InvalidDescViewBinder) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The click is handed to aroundClick with the listener, the view and a join point
            // built from PART.
            AspectManager.aspectOf().aroundClick(InvalidDescABindCall(arrayOf(this, v, Factory.makeJP(PART, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            /**
             * Built once for the class: it names onClick on a type ending in $onBindViewHolder$1,
             * with one View parameter named "it" and a void return.
             */
            private val PART: JoinPoint.StaticPart = Factory("InvalidDescViewBinder.kt", InvalidDescClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.user.itemviewbinder.InvalidDescViewBinder\$onBindViewHolder\$1", "android.view.View", "it", "", "void"), 0)
            }

            @JvmStatic
            fun handleClick(listener: InvalidDescClickListener?, v: View?, joinPoint: JoinPoint?) {
                listener?.binder?.onInvalidClick?.invoke()
            }
        }
    }
}
