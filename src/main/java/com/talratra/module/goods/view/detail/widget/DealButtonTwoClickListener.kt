/*
 * Does the same work as DealButtonOneClickListener for a second action button of
 * GoodsSkuDialogFragmentV170. onClick packs the tap, this listener and an AspectJ join point into
 * an invoker for AspectManager's aroundClick. onClickAdvice takes those same three values and
 * rejects the tap until every spec has a selection. It then routes through the fragment's
 * cartHelper to a login check followed by addToCart. Only the patch ids, the signature and the
 * invoker class differ.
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
internal class DealButtonTwoClickListener(private val fragment: GoodsSkuDialogFragmentV170) : View.OnClickListener {
	companion object {
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
		private var joinPointStaticPart: JoinPoint.StaticPart? = null

		init {
			initJoinPoints()
		}

		/** 初始化 静态代码块 */
		private fun initJoinPoints() {
			if (PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 6945, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
				return
			}
			val factory = Factory("GoodsSkuDialogFragmentV170.kt", DealButtonTwoClickListener::class.java)
			joinPointStaticPart = factory.makeSJP(
				"method-execution",
				factory.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.detail.widget.GoodsSkuDialogFragmentV170\$dealButton\$2", "android.view.View", "it", "", "void"),
				460
			)
		}

		@JvmStatic
		fun onClickAdvice(o: DealButtonTwoClickListener, view: View?, joinPoint: JoinPoint?) {
			// 选择颜色和尺寸
			val count = o.fragment.selectedSpecs.size
			// 获取所有规格数量
			val allCount = o.fragment.goodsBean.specs?.size
			// allCount is null when the goods have no spec list, which always blocks the tap;
			// otherwise, e.g., 2 of 2 selected goes on to the cart.
			if (allCount == null || count != allCount) {
				ToastUtils.show("请选择颜色和尺码")
				return
			}
			// A logged-out user in either lambda is sent to /login/login and nothing is added.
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
		if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 6944, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
			return
		}
		val makeJoinPoint = Factory.makeJP(joinPointStaticPart, this, this, v)
		AspectManager.aspectOf().aroundClick(app.goods.detail.dispatch.GoodsSkuV170DealButton2Invoker(arrayOf<Any?>(this, v, makeJoinPoint)).linkClosureAndJoinPoint(69648))
	}
}
