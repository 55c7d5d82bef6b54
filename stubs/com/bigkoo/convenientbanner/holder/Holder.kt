// Stand-in for ConvenientBanner 2.1.x (com.bigkoo.convenientbanner), which no registry serves: the view holder of one banner page.
package com.bigkoo.convenientbanner.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class Holder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        @Suppress("LeakingThis")
        initView(itemView)
    }

    protected abstract fun initView(itemView: View)

    abstract fun updateUI(data: T)
}
