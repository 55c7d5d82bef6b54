/*
 * Handles the spec picker's action button. onClick wraps the click in a join point built from the
 * static part that the companion's init prepares and passes it to AspectManager, while
 * onClickAdvice holds the spec check and the cart call.
 */
package com.talratra.module.goods.view.detail.widget

import android.view.View
import app.aspect.AspectManager
import com.common.base.util.ToastUtils
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 操作按钮点击监听器: with every spec chosen, adds the SKU to the cart (or re-chooses the cart row)
 * through [DealButtonThreeAction1] for a signed-in buyer, [DealButtonThreeAction2] otherwise.
 */
internal class DealButtonThreeClickListener(val fragment: GoodsSkuDialogFragmentV170) : View.OnClickListener {
	companion object {
		private var joinPointStaticPart: JoinPoint.StaticPart? = null

		init {
			val factory = Factory("GoodsSkuDialogFragmentV170.kt", DealButtonThreeClickListener::class.java)
			joinPointStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.detail.widget.GoodsSkuDialogFragmentV170\$dealButton\$3", "android.view.View", "it", "", "void"), 487)
		}

		@JvmStatic
		fun onClickAdvice(o: DealButtonThreeClickListener, view: View?, joinPoint: JoinPoint?) {
			// Null specs count as not chosen; for example, with 2 specs and 1 selected, the toast
			// shows and nothing is added.
			val allCount = o.fragment.goodsBean.specs?.size
			if (allCount == null || o.fragment.selectedSpecs.size != allCount) {
				ToastUtils.show("请选择颜色和尺码")
				return
			}
			// Both actions receive this listener, and cartHelper.handle chooses which one runs.
			o.fragment.cartHelper.handle(DealButtonThreeAction1(o), DealButtonThreeAction2(o))
		}
	}

	override fun onClick(v: View?) {
		AspectManager.aspectOf().aroundClick(app.goods.detail.dispatch.GoodsSkuV170DealButton3Invoker(arrayOf<Any?>(this, v, Factory.makeJP(joinPointStaticPart, this, this, v))).linkClosureAndJoinPoint(69648))
	}
}
