/*
 * Runs as a no-argument callback holding the add-to-cart step for a DealButtonThreeClickListener's
 * fragment. A logged-out user is sent to the login route. Sale goods get a tracking log line and
 * an add-cart request through goodsDetailViewModel, and other goods fall back to the fragment's
 * addToCart.
 */
package com.talratra.module.goods.view.detail.widget

import com.alibaba.android.arouter.launcher.ARouter
import android.text.TextUtils
import com.common.yao.log.YaoLog
import com.common.yao.service.IUserService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.guard.randomIdC

/**
 * 登录后加入购物车,未登录时跳转登录页
 */
internal class DealButtonThreeAction1(private val listener: DealButtonThreeClickListener) : () -> Unit {
	companion object {
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
	}

	override fun invoke() {
		// When a Robust patch takes this call, none of the steps below run.
		if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6951, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
			return
		}
		if (!ARouter.getInstance().navigation(IUserService::class.java).isLogin()) {
			ARouter.getInstance().build("/login/login").navigation()
			return
		}
		when (listener.fragment.isSalesGoods()) {
			// TextUtils.isEmpty also counts a null ypmPrefix as empty. The one ypm built here goes
			// into both the log line and the request.
			true -> {
				// 打点
				var ypm = if (TextUtils.isEmpty(listener.fragment.ypmPrefix)) randomIdC() else "${listener.fragment.ypmPrefix}_${randomIdC()}"
				// ypm is the randomIdC() value alone when pageSource is empty. A pageSource of "home"
				// gives "home_" followed by that value.
				YaoLog.post("app://shop.example/goods/goodsDetail?id=${listener.fragment.goodsBean.sales_goods_id}#{\"from\":\"goodsDetail\",\"block\":\"addCart\",\"ypm\":\"$ypm\",\"request_id\":\"${listener.fragment.requestId}\",\"id\":\"${listener.fragment.goodsBean.sales_goods_id}\",\"sku_id\":\"${listener.fragment.sku.sales_sku_id}\",\"supplier_id\":\"${listener.fragment.sku.supplierId}\",\"scene_type\":\"${listener.fragment.sceneType}\"}")
				// A null sales_sku_id is sent as an empty string, and quantity as text, e.g. 2
				// becomes "2".
				listener.fragment.goodsDetailViewModel.requestAddCart(
					listener.fragment.goodsBean.sales_goods_id, listener.fragment.sku.sales_sku_id ?: "", listener.fragment.quantity.toString(),
					listener.fragment.entrance, listener.fragment.sourceType, ypm
				)
			}
			false -> listener.fragment.addToCart()
		}
	}
}
