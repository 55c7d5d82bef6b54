/*
 * Handles clicks on one hot-goods row. onClick builds an AspectJ join point for the click from the
 * class-wide static part and passes it, wrapped by HotBrandObserverPatchA, to AspectManager's
 * aroundClick. The static onClickAroundBody opens the row's href through openLink.
 */
package com.talratra.module.goods.view.brand

import android.view.View
import app.aspect.AspectManager
import app.goods.patch.brand.HotBrandObserverPatchA
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import app.core.base.router.openLink
import com.talratra.module.goods.bean.HotBrandHotGoodsModel

class HotGoodsClickListener(
  private val model: HotBrandHotGoodsModel,
  private val observer: BrandDetailObserver,
  private val position: Int
) : View.OnClickListener {

  override fun onClick(view: View) {
    val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
    AspectManager.aspectOf().aroundClick(HotBrandObserverPatchA(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
  }

  companion object {
    /**
     * It is created once per class and shared by every instance, and it describes the execution of
     * onClick(View).
     */
    private val clickJoinPoint = Factory("BrandDetailObserver.kt", HotGoodsClickListener::class.java)
      .let { it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.brand.HotGoodsClickListener", "android.view.View", "it", "", "void"), 0) }

    @JvmStatic
    fun onClickAroundBody(listener: HotGoodsClickListener, it: View, joinPoint: JoinPoint) {
      openLink(listener.model.href)
    }
  }
}
