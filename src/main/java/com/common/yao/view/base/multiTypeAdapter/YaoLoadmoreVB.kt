/*
 * Binds the loading row that sits at the end of a multi-type list while its next page is
 * requested.
 */
package com.common.yao.view.base.multiTypeAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.common.yao.R
import com.drakeet.multitype.ItemViewBinder

/** The last row of a list while its next page loads. */
class YaoLoadmoreVB : ItemViewBinder<YaoLoadmoreVB.Companion.YaoLoadmoreModel, YaoLoadmoreVB.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.yao_item_loadmore, parent, false))

    /**
     * Nothing is bound, because the model holds no data and every instance looks the same, so the
     * inflated layout alone shows progress.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: YaoLoadmoreModel) {}

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        class YaoLoadmoreModel
    }
}
