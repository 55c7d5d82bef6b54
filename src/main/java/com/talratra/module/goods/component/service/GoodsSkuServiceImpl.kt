/*
 * Opens a SKU selection dialog through a service registered under an ARouter route path. The
 * caller's type and cart parameters are copied into a Bundle, the Bundle is set as the dialog's
 * arguments, and the dialog is then shown with the given FragmentManager.
 */
package com.talratra.module.goods.component.service

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.common.yao.model.YaoCarParams
import com.common.yao.service.IGoodsSkuService
import com.talratra.module.goods.view.detail.widget.GoodsSkuDialogFragmentV170

@Route(path = "/goods/GoodsSkuService",name = "sku弹层")
class GoodsSkuServiceImpl : IGoodsSkuService {
    /**
     * Nothing is set up here when the router initializes the service.
     */
    override fun init(context: Context?) {

    }

    override fun showSkuSelector(type: Int, carParams: YaoCarParams, fragmentManager: FragmentManager) {
        val goodsSkuDialogFragment = GoodsSkuDialogFragmentV170()
        val bundle = Bundle()
            .apply {
                putInt("type", type)
                putString("id", carParams.id)
                putString("img", carParams.img)
                putString("specIds", carParams.specIds)
                putString("cartId", carParams.cartId)
                putBoolean("isOk", carParams.isOk)
                putString("ypm", carParams.ypm)
                // clickCart is set to true on every call; no parameter controls it.
                putBoolean("clickCart", true)
            }
        goodsSkuDialogFragment.arguments = bundle
        goodsSkuDialogFragment.showDialog(fragmentManager)
    }
}
