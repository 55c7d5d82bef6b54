/*
 * Handles a tap on an action button of the GoodsSkuDialogFragmentV170 dialog. onClick wraps the
 * tap in an AspectJ join point and hands it to AspectManager's aroundClick. onClickAdvice holds
 * the button's work: it checks that each spec has a selection, then lets the fragment's cartHelper
 * choose between two add-to-cart actions that both require login. The join point's static part is
 * built once, when the companion loads.
 */
package com.talratra.module.goods.view.detail.widget

import com.common.base.util.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter
import android.view.View
import com.common.yao.service.IUserService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.aspect.AspectManager
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 操作按钮点击监听器
 */
internal class DealButtonOneClickListener(private val fragment: GoodsSkuDialogFragmentV170) : View.OnClickListener {
	companion object {
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
		private var joinPointStaticPart: JoinPoint.StaticPart? = null

		init {
			initJoinPoints()
		}

		/** 初始化 静态代码块 */
		private fun initJoinPoints() {
			// If a Robust patch takes over this method, the join point is not built and
			// joinPointStaticPart stays null.
			if (PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 6940, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
				return
			}
			val factory = Factory("GoodsSkuDialogFragmentV170.kt", DealButtonOneClickListener::class.java)
			joinPointStaticPart = factory.makeSJP(
				"method-execution",
				factory.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.detail.widget.GoodsSkuDialogFragmentV170\$dealButton\$1", "android.view.View", "it", "", "void"),
				433
			)
		}

		@JvmStatic
		fun onClickAdvice(o: DealButtonOneClickListener, view: View?, joinPoint: JoinPoint?) {
			// 选择颜色和尺寸
			val count = o.fragment.selectedSpecs.size
			// 获取所有规格数量
			val allCount = o.fragment.goodsBean.specs?.size
			// With 2 specs and 1 selected, 1 != 2 shows the toast. Null specs always show it,
			// while no specs and no selections pass as 0 == 0.
			if (allCount == null || count != allCount) {
				ToastUtils.show("请选择颜色和尺码")
				return
			}

			// Which lambda runs is up to cartHelper. Both behave alike, and return@handle leaves
			// only the lambda, not onClickAdvice.
			o.fragment.cartHelper.handle({
				if (!ARouter.getInstance().navigation(IUserService::class.java).isLogin()) {
					ARouter.getInstance().build("/login/login").navigation()
					return@handle
				}
				o.fragment.addToCart()
			}, {
				if (!ARouter.getInstance().navigation(IUserService::class.java).isLogin()) {
					ARouter.getInstance().build("/login/login").navigation()
					return@handle
				}
				o.fragment.addToCart()
			})
		}
	}

	override fun onClick(v: View?) {
		if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 6939, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
			return
		}
		val makeJoinPoint = Factory.makeJP(joinPointStaticPart, this, this, v)
		AspectManager.aspectOf().aroundClick(app.goods.detail.dispatch.GoodsSkuV170DealButton1Invoker(arrayOf<Any?>(this, v, makeJoinPoint)).linkClosureAndJoinPoint(69648))
	}
}
