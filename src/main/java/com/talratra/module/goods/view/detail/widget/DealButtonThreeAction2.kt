/*
 * Matches DealButtonThreeAction1 step for step except for its patch id. After a login check, sale
 * goods post an addCart tracking line and call goodsDetailViewModel.requestAddCart, and anything
 * else goes to the fragment's addToCart.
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
internal class DealButtonThreeAction2(private val listener: DealButtonThreeClickListener) : () -> Unit {
	companion object {
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
	}

	override fun invoke() {
		if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 6952, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
			return
		}
		// Without a login the callback only opens the login route and returns, so nothing is
		// logged or requested.
		if (!ARouter.getInstance().navigation(IUserService::class.java).isLogin()) {
			ARouter.getInstance().build("/login/login").navigation()
			return
		}
		when (listener.fragment.isSalesGoods()) {
			// A null ypmPrefix is treated as empty too, and the single ypm value is shared by the
			// log line and the request.
			true -> {
				// 打点
				var ypm = if (TextUtils.isEmpty(listener.fragment.ypmPrefix)) randomIdC() else "${listener.fragment.ypmPrefix}_${randomIdC()}"
				// ypm has no prefix for an empty pageSource. Otherwise it is pageSource, "_", then
				// the randomIdC() value.
				YaoLog.post("app://shop.example/goods/goodsDetail?id=${listener.fragment.goodsBean.sales_goods_id}#{\"from\":\"goodsDetail\",\"block\":\"addCart\",\"ypm\":\"$ypm\",\"request_id\":\"${listener.fragment.requestId}\",\"id\":\"${listener.fragment.goodsBean.sales_goods_id}\",\"sku_id\":\"${listener.fragment.sku.sales_sku_id}\",\"supplier_id\":\"${listener.fragment.sku.supplierId}\",\"scene_type\":\"${listener.fragment.sceneType}\"}")
				// The sku id falls back to an empty string when null, and quantity is passed as
				// its string form.
				listener.fragment.goodsDetailViewModel.requestAddCart(
					listener.fragment.goodsBean.sales_goods_id, listener.fragment.sku.sales_sku_id ?: "", listener.fragment.quantity.toString(),
					listener.fragment.entrance, listener.fragment.sourceType, ypm
				)
			}
			false -> listener.fragment.addToCart()
		}
	}
}
