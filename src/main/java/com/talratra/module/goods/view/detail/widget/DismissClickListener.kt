/*
 * Closes the GoodsSkuDialogFragmentV170 dialog when tapped. onClick builds an AspectJ join point
 * from a static part made once at companion load. It passes the listener, view and join point
 * through an invoker to AspectManager's aroundClick. dismissOnClick takes the same three values
 * and only dismisses the fragment.
 */
package com.talratra.module.goods.view.detail.widget

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.aspect.AspectManager
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 关闭按钮点击监听器,点击后关闭弹窗
 */
internal class DismissClickListener(private val fragment: GoodsSkuDialogFragmentV170) : View.OnClickListener {
	companion object {
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
		private var joinPointStaticPart: JoinPoint.StaticPart? = null

		init {
			initJoinPoints()
		}

		/** 初始化 静态代码块 */
		private fun initJoinPoints() {
			if (PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 6933, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
				return
			}
			val factory = Factory("GoodsSkuDialogFragmentV170.kt", DismissClickListener::class.java)
			joinPointStaticPart = factory.makeSJP(
				"method-execution",
				factory.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.detail.widget.GoodsSkuDialogFragmentV170\$bindView\$3", "android.view.View", "it", "", "void"),
				263
			)
		}

		@JvmStatic
		fun dismissOnClick(listener: DismissClickListener, v: View?, joinPoint: JoinPoint?) {
			// The view and join point are unused here.
			listener.fragment.dismiss()
		}
	}

	override fun onClick(v: View?) {
		// When a Robust patch handles the tap, no join point is made and aroundClick is not
		// reached.
		if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 6932, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
			return
		}
		val makeJoinPoint = Factory.makeJP(joinPointStaticPart, this, this, v)
		AspectManager.aspectOf().aroundClick(app.goods.detail.dispatch.GoodsSkuV170DInvoker(arrayOf<Any?>(this, v, makeJoinPoint)).linkClosureAndJoinPoint(69648))
	}
}
