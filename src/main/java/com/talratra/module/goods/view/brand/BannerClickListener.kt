/*
 * Handles clicks on the brand ad image. onClick wraps the click in an AspectJ join point built
 * from the class-wide static part and passes it, wrapped by HotBrandObserverPatchC, to
 * AspectManager's aroundClick. The static onClickAroundBody opens the banner's href through
 * openLink.
 */
package com.talratra.module.goods.view.brand

import android.view.View
import app.aspect.AspectManager
import app.goods.patch.brand.HotBrandObserverPatchC
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import app.core.base.router.openLink
import com.talratra.module.goods.bean.HotBrandDetailModel

class BannerClickListener(private val model: HotBrandDetailModel) : View.OnClickListener {

  override fun onClick(view: View) {
    val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
    AspectManager.aspectOf().aroundClick(HotBrandObserverPatchC(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
  }

  companion object {
    private val clickJoinPoint = Factory("BrandDetailObserver.kt", BannerClickListener::class.java)
      .let { it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.brand.BannerClickListener", "android.view.View", "it", "", "void"), 0) }

    @JvmStatic
    fun onClickAroundBody(listener: BannerClickListener, it: View, joinPoint: JoinPoint) {
      // banner is asserted non-null here; BrandDetailObserver attaches this listener only when
      // model.banner is present.
      openLink(listener.model.banner!!.href)
    }
  }


}
