/*
 * Renders a list row of a MessageDetailItemModel: a time label plus one inflated entry view per
 * content item, rebuilt on every bind. Each entry's click goes to OpenHrefListener, which hands
 * the click and an AspectJ join point to AspectManager's aroundClick. The static openHref opens
 * the entry's href through LinkRouter.
 */
package com.talratra.module.user.itemviewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.aspect.AspectManager
import app.guard.LinkRouter
import app.ui.bindactions.MessageActivityABindCall
import com.talratra.module.user.R
import com.talratra.module.user.model.MessageDetailContentModel
import com.talratra.module.user.model.MessageDetailItemModel
import com.drakeet.multitype.ItemViewBinder
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class MessageActivityVB : ItemViewBinder<MessageDetailItemModel, MessageActivityVB.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: MessageDetailItemModel) {
        holder.getTvTime().text = item.time
        // Holders are recycled, so entries from a previously bound item must be cleared or they
        // would pile up.
        holder.getLlMsg().removeAllViews()
        // Tracks the position so that only the last entry loses its divider, e.g. with 3 entries
        // index 2 hides it; an empty list adds nothing.
        var index = 0
        item.items.forEach {
            // Passing the container supplies layout params while attachToRoot false leaves
            // attaching to addView below.
            val itemView = LayoutInflater.from(holder.itemView.context).inflate(R.layout.user_item_message_activity, holder.getLlMsg(), false)
            val tvContent = itemView.findViewById<TextView>(R.id.tv_content)
            tvContent.text = it.content
            // Each entry gets its own listener bound to that entry's model.
            itemView.setOnClickListener(OpenHrefListener(it))
            // the last entry has no divider line
            if (index == item.items.size - 1) {
                val viewLine = itemView.findViewById<View>(R.id.view_line)
                viewLine.visibility = View.GONE
            }
            holder.getLlMsg().addView(itemView)
            index++
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(
            R.layout.user_item_message_detail,
            parent,
            false
        )
        return ViewHolder(view)
    }

    class OpenHrefListener(private val model: MessageDetailContentModel) : View.OnClickListener {
        override fun onClick(it: View?) {
            // The click runs through the aspect's around-click with a join point built from
            // staticPart.
            AspectManager.aspectOf().aroundClick(MessageActivityABindCall(arrayOf(this, it, Factory.makeJP(staticPart, this, this, it))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            /**
             * Built once per class load to describe the onClick signature for the join point.
             */
            private val staticPart = Factory("MessageActivityVB.kt", OpenHrefListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.user.itemviewbinder.MessageActivityVB\$OpenHrefListener", "android.view.View", "it", "", "void"), 0)
            }

            @JvmStatic
            fun openHref(listener: OpenHrefListener?, it: View?, joinPoint: JoinPoint?) {
                // Throws if listener is null.
                LinkRouter.openLink(listener!!.model.href)
            }
        }
    }

    /**
     * Looks up the container and time views once per holder.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val llMsg = itemView.findViewById<LinearLayout>(R.id.ll_msg)
        private val tvTime = itemView.findViewById<TextView>(R.id.tv_time)
        fun getLlMsg(): LinearLayout {
            return llMsg
        }

        fun getTvTime(): TextView {
            return tvTime
        }
    }

}
