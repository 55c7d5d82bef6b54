package com.talratra.module.goods.view.detail.widget

/** The SKU picker of a sale goods (template 2): the same picker opened with isOnsale set. */
class GoodsOnsaleSkuDialogFragment : GoodsSkuDialogFragmentV170()
