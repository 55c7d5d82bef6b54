/*
 * Handles clicks on the on-sale block in the same way as the other brand listeners. onClick makes
 * an AspectJ join point and hands it, wrapped by HotBrandObserverPatchB, to AspectManager's
 * aroundClick. The static onClickAroundBody opens the sale item's href through openLink.
 */
package com.talratra.module.goods.view.brand

import android.view.View
import app.aspect.AspectManager
import app.goods.patch.brand.HotBrandObserverPatchB
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import app.core.base.router.openLink
import com.talratra.module.goods.bean.HotBrandDetailModel

class OnsaleClickListener(private val model: HotBrandDetailModel) : View.OnClickListener {

  override fun onClick(view: View) {
    val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
    AspectManager.aspectOf().aroundClick(HotBrandObserverPatchB(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
  }

  companion object {
    private val clickJoinPoint = Factory("BrandDetailObserver.kt", OnsaleClickListener::class.java)
      .let { it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.brand.OnsaleClickListener", "android.view.View", "it", "", "void"), 0) }

    @JvmStatic
    fun onClickAroundBody(listener: OnsaleClickListener, it: View, joinPoint: JoinPoint) {
      // This needs model.onsale to be non-null; BrandDetailObserver sets this listener only inside
      // its on-sale branch.
      openLink(listener.model.onsale!!.href)
    }
  }
}
