package com.common.yao.service

import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.template.IProvider
import com.common.yao.model.YaoCarParams

/**
 * 商品sku选择
 */
interface IGoodsSkuService : IProvider {
    /**
     * 弹出选择sku
     */
     fun showSkuSelector(type :Int, carParams: YaoCarParams, fragmentManager: FragmentManager)
}
