// Stand-in for ConvenientBanner 2.1.x (com.bigkoo.convenientbanner), which no registry serves: makes a banner page's holder from its layout.
package com.bigkoo.convenientbanner.holder

import android.view.View

interface CBViewHolderCreator {
    fun createHolder(itemView: View): Holder<*>

    fun getLayoutId(): Int
}
