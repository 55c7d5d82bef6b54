/*
 * Handles the add-to-cart tap in the SKU dialog. It reads the current selection from the shared
 * fragment and stops early if any spec is unchosen or the user is not logged in. Otherwise it logs
 * the tap and asks the fragment's view model to add the item, reusing one generated ypm id for
 * both.
 */
package com.talratra.module.goods.view.detail.widget

import android.text.TextUtils
import android.view.View
import app.guard.randomIdC
import com.common.base.util.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.log.YaoLog
import com.common.yao.service.IUserService

class CartClickListener(val fragment: GoodsSkuDialogFragmentV170) :
    View.OnClickListener {

    /**
     * applog埋点
     */

    override fun onClick(it: View?) {
        val selectedSize = fragment.selectedSpecs.size
        val specs = fragment.goodsBean.specs
        // A null spec list, or fewer selections than spec groups, shows a toast and stops before
        // any login check or request.
        if (specs == null || selectedSize != specs.size) {
            ToastUtils.showToast("请选择颜色和尺码")
            return
        }
        // Logged-out users are sent to the login route and nothing is logged or requested.
        if (!ARouter.getInstance().navigation(IUserService::class.java).isLogin()) {
            ARouter.getInstance().build("/login/login").navigation()
            return
        }
        // An empty or null prefix gives the bare random id; prefix "abc" gives "abc_" plus the
        // random id.
        val ypmStr = if (TextUtils.isEmpty(fragment.ypmPrefix)) {
            randomIdC()
        } else {
            fragment.ypmPrefix + "_" + randomIdC()
        }
        YaoLog.post(
            "yao://theyaoapp.com/goods/goodsDetail?id=${fragment.goodsBean.sales_goods_id}#{\"from\":\"goodsDetail\",\"block\":\"addCart\",\"ypm\":\"${ypmStr}\",\"request_id\":\"${fragment.requestId}\",\"id\":\"${fragment.goodsBean.sales_goods_id}\",\"sku_id\":\"${fragment.sku.sales_sku_id}\",\"supplier_id\":\"${fragment.sku.supplierId}\",\"scene_type\":\"${fragment.sceneType}\"}"
        )

        // The same ypmStr used in the log goes to the request. A null sku id is sent as an empty
        // string, and buyCount is sent as text.
        fragment.goodsDetailViewModel.requestAddCart(
            fragment.goodsBean.sales_goods_id,
            fragment.sku.sales_sku_id ?: "",
            fragment.buyCount.toString(),
            fragment.entrance,
            fragment.sourceType,
            ypmStr
        )


    }
}
