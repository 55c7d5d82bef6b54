/*
 * Binds one address row per item: the name and phone, the region and street, and a default badge
 * when is_default is 1. Three click listeners are attached to each row, and each hands its click
 * to AspectManager's aroundClick. The matching static onClickAroundBody reads the holder's adapter
 * position at tap time. A tap on the row or on the name and address area calls setDefault, which
 * passes the position, with a callback that finishes the activity, to onSetDefault. The edit
 * button passes the position to onItemAction.
 */
package com.talratra.module.user.itemviewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.aspect.AspectManager
import app.ui.bindactions.AddressItemViewBinderAAction
import app.ui.bindactions.AddressItemViewBinderBAction
import app.ui.bindactions.AddressItemViewBinderLambda3Action
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.user.R
import com.talratra.module.user.model.AddressItemModel
import com.talratra.module.user.view.address.AddressActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/** An address row: a tap on the row or on its name and address picks it (it becomes the default and the list closes), "编辑" opens it. */
class AddressItemViewBinder(val activity: AddressActivity) : ItemViewBinder<AddressItemModel, AddressItemViewBinder.ViewHolder>() {
    /**
     * Both hooks start as no-ops, so a tap made before the host sets them does nothing.
     */
    private var onItemAction: (Int) -> Unit = {}
    /**
     * The second argument is the callback that setDefault supplies; the host calling it finishes
     * the activity.
     */
    private var onSetDefault: (Int, () -> Unit) -> Unit = { _, _ -> }

    fun setOnItemAction(action: (Int) -> Unit) {
        onItemAction = action
    }

    fun setOnSetDefault(listener: (Int, () -> Unit) -> Unit) {
        onSetDefault = listener
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.user_item_address, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: AddressItemModel) {
        holder.itemView.run {
            // A null name or mobile becomes empty, and two spaces separate the two: name null and
            // mobile "123" gives "  123".
            findViewById<TextView>(R.id.tv_name).text = "${item.name ?: ""}  ${item.mobile ?: ""}"
            // trim drops the joining space when a part is missing: region null and street "No. 5"
            // gives "No. 5".
            findViewById<TextView>(R.id.tv_address).text = "${item.region ?: ""} ${item.street ?: ""}".trim()
            findViewById<View>(R.id.tv_default).visibility = if (item.is_default == 1) View.VISIBLE else View.GONE
            // New listeners are made on each bind. They keep the holder, not a position, so a row
            // that has moved still reports its current position.
            findViewById<View>(R.id.ll_address).setOnClickListener(ClickListenerA(this@AddressItemViewBinder, holder))
            findViewById<View>(R.id.tv_edit).setOnClickListener(ClickListenerB(this@AddressItemViewBinder, holder))
            setOnClickListener(`AddressItemViewBinder$onBindViewHolder$$inlined$run$lambda$3`(this@AddressItemViewBinder, holder))
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /** The name and address: pick the address, as the row does. */
    class ClickListenerA(val binder: AddressItemViewBinder, val holder: ViewHolder) : View.OnClickListener {
        override fun onClick(v: View?) {
            // aroundClick receives the listener, the view and a join point built from PART,
            // instead of the click going straight to onClickAroundBody.
            AspectManager.aspectOf().aroundClick(AddressItemViewBinderAAction(arrayOf(this, v, Factory.makeJP(PART, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            /**
             * Built once per class; the 1 makes the signature's declaring type end in lambda$1.
             */
            private val PART = addressClickPart(ClickListenerA::class.java, 1)

            @JvmStatic
            fun onClickAroundBody(listener: ClickListenerA?, v: View?, joinPoint: JoinPoint?) {
                // adapterPosition is NO_POSITION while the row is being removed or is not yet laid
                // out, and such taps are dropped.
                val position = listener?.holder?.adapterPosition ?: RecyclerView.NO_POSITION
                if (position != RecyclerView.NO_POSITION) listener!!.binder.setDefault(position)
            }
        }
    }

    /** "编辑": runs the item action with the row's position. */
    class ClickListenerB(val binder: AddressItemViewBinder, val holder: ViewHolder) : View.OnClickListener {
        override fun onClick(v: View?) {
            AspectManager.aspectOf().aroundClick(AddressItemViewBinderBAction(arrayOf(this, v, Factory.makeJP(PART, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val PART = addressClickPart(ClickListenerB::class.java, 2)

            @JvmStatic
            fun onClickAroundBody(listener: ClickListenerB?, v: View?, joinPoint: JoinPoint?) {
                val position = listener?.holder?.adapterPosition ?: RecyclerView.NO_POSITION
                if (position != RecyclerView.NO_POSITION) listener!!.binder.onItemAction(position)
            }
        }
    }

    /**
     * The callback given to onSetDefault finishes the address activity, so the list closes only
     * when the host calls it.
     */
    internal fun setDefault(position: Int) = onSetDefault(position) { activity.finish() }
}

/** The row itself: asks for the address to become the default, and the list closes once it has. */
class `AddressItemViewBinder$onBindViewHolder$$inlined$run$lambda$3`(val binder: AddressItemViewBinder, val holder: AddressItemViewBinder.ViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        AspectManager.aspectOf().aroundClick(AddressItemViewBinderLambda3Action(arrayOf(this, v, Factory.makeJP(PART, this, this, v))).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val PART = addressClickPart(`AddressItemViewBinder$onBindViewHolder$$inlined$run$lambda$3`::class.java, 3)

        @JvmStatic
        fun onClickAroundBody(listener: `AddressItemViewBinder$onBindViewHolder$$inlined$run$lambda$3`?, v: View?, joinPoint: JoinPoint?) {
            val position = listener?.holder?.adapterPosition ?: RecyclerView.NO_POSITION
            if (position != RecyclerView.NO_POSITION) listener!!.binder.setDefault(position)
        }
    }
}

/**
 * Builds the static join-point part for an onClick(View) method on the type whose name ends in
 * lambda$ plus the given number: 2 gives ...lambda$2. Every listener uses the file name
 * AddressItemViewBinder.kt.
 */
private fun addressClickPart(cls: Class<*>, lambda: Int): JoinPoint.StaticPart = Factory("AddressItemViewBinder.kt", cls).let {
    it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.user.itemviewbinder.AddressItemViewBinder\$onBindViewHolder\$\$inlined\$run\$lambda\$$lambda", "android.view.View", "it", "", "void"), 0)
}
