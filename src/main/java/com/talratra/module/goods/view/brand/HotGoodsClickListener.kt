package com.talratra.module.goods.view.brand

import android.view.View
import app.core.base.router.openLink
import com.talratra.module.goods.bean.HotBrandHotGoodsModel

/**
 * Opens the tapped hot goods item's href through the app router.
 */
class HotGoodsClickListener(
  private val model: HotBrandHotGoodsModel,
  private val observer: BrandDetailObserver,
  private val position: Int
) : View.OnClickListener {

  override fun onClick(it: View) {
    openHotGoodsHref(it)
  }

  private fun openHotGoodsHref(it: View?) {
    openLink(model.href)
  }
}
