package com.talratra.module.goods.view.brand

import android.view.View
import app.core.base.router.openLink
import com.talratra.module.goods.bean.HotBrandDetailModel

class BannerClickListener(private val model: HotBrandDetailModel) : View.OnClickListener {

  override fun onClick(it: View?) {
    openBannerHref(it)
  }

  private fun openBannerHref(it: View?) {
    // Attached only when banner was non-null; the !! throws if it is null at tap time.
    openLink(model.banner!!.href)
  }


}
