/*
 * Supplies fresh on-sale item view binders. Each binder's bind hook tags the item view with an
 * exposure key built from the item's list position and the binder's key.
 */
package com.talratra.view.main

import app.expose.attchExposeKey
import com.talratra.view.main.viewbinder.MainHeaderNewOnSaleItemVB

/**
 * 在售商品项的 ViewBinder，为每个商品项设置曝光 key
 */
class OnsaleItemVbProvider(private val fragment: MainFragment) : () -> MainHeaderNewOnSaleItemVB {

    override operator fun invoke(): MainHeaderNewOnSaleItemVB = MainHeaderNewOnSaleItemVB().apply {
        // The index includes header rows, so subtracting fragment.headerCount gives the position
        // among goods; e.g. index 5, headerCount 2, key "a" gives "3a".
        onBindExposeListner = { itemView, index, expose_key ->
            itemView.attchExposeKey((index - fragment.headerCount).toString() + expose_key)
        }
    }
}
