/*
 * Binds a UserModel into an item_demo_user row for a MultiType list. onCreateViewHolder inflates
 * the row without attaching it to the parent, and onBindViewHolder fills the name and sex text
 * views from the item each time the row is reused.
 */
package com.talratra.view.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.demo.model.UserModel
import com.drakeet.multitype.ItemViewBinder
import com.talratra.R

/** Shows a [UserModel] of the demo list: its name and sex. */
class UserViewBinder : ItemViewBinder<UserModel, UserViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = ViewHolder(inflater.inflate(R.layout.item_demo_user, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: UserModel) {
        // Views are looked up again on every bind, since the ViewHolder keeps no references of its
        // own.
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.name
        holder.itemView.findViewById<TextView>(R.id.tv_sex).text = item.sex
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
