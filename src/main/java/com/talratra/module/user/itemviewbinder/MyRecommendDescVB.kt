/*
 * Shows a fixed title row, through FullSpanAdapter, above the mine page's recommended goods; no
 * field of the model is bound.
 */
package com.talratra.module.user.itemviewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.login.oneclick.FullSpanAdapter
import com.talratra.module.user.R
import com.talratra.module.user.model.MineRecDescModel

/** The title above the mine page's recommended goods. */
class MyRecommendDescVB : FullSpanAdapter<MineRecDescModel, MyRecommendDescVB.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = ViewHolder(inflater.inflate(R.layout.user_item_mine_recommend_desc, parent, false))

    /**
     * The layout supplies everything shown, so binding leaves the view as it was inflated.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: MineRecDescModel) {
    }
}
