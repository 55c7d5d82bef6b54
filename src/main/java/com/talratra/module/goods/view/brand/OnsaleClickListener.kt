package com.talratra.module.goods.view.brand

import android.view.View
import app.core.base.router.openLink
import com.talratra.module.goods.bean.HotBrandDetailModel

class OnsaleClickListener(private val model: HotBrandDetailModel) : View.OnClickListener {

  override fun onClick(it: View) {
    openOnsaleHref(it)
  }

  private fun openOnsaleHref(it: View?) {
    // Attached only when onsale was non-null; the !! throws if it is null at tap time.
    openLink(model.onsale!!.href)
  }
}
