/*
 * Opens the onsale SKU dialog for the activity the factory holds.
 */
package com.talratra.module.goods.view.detail

class ShowBlueprintAction(private val binder: HeaderViewBinderFactory) : () -> Unit {
    override fun invoke() {
        BrandOnsaleDetailActivity.invokeShowOnsaleSkuDialog(binder.activity)
    }
}
