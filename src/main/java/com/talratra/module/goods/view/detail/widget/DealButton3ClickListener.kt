/*
 * Handles the buy button in the SKU dialog. It first checks that every spec group has a selection,
 * then hands two callbacks to the fragment's cartHelper. The first broadcasts a buy message,
 * closes the dialog and logs the tap. The second opens the login route.
 */
package com.talratra.module.goods.view.detail.widget

import android.text.TextUtils
import android.view.View
import app.guard.randomIdC
import com.common.base.util.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.log.YaoLog
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DealButton3ClickListener(val fragment: GoodsSkuDialogFragmentV170) :
    View.OnClickListener {

    override fun onClick(it: View?) {
        val selectedSize = fragment.selectedSpecs.size
        val specs = fragment.goodsBean.specs
        if (specs == null || selectedSize != specs.size) {
            ToastUtils.showToast("请选择颜色和尺码")
            return
        }
        // Unlike the add-to-cart listener, login is not checked here. The two lambdas are passed
        // to cartHelper.handle, which decides which one runs.
        fragment.cartHelper.handle(action1 = {
            LiveEventBus.get<Any>(GoodsSkuDialogFragmentV170.MESSAGE_GOODS_BUY).post("buyGoods")
            fragment.dismiss()
            CoroutineScope(Dispatchers.Main).launch {
                // The separator is kept in the prefix here and the random id is appended inside
                // the log string. Prefix "abc" yields "abc_" plus the random id, and no prefix
                // yields only the random id.
                val ypmStr = if (TextUtils.isEmpty(fragment.ypmPrefix)) {
                    ""
                } else {
                    fragment.ypmPrefix + "_"
                }
                // This runs in a dispatch queued on the main thread after dismiss(), so the
                // fragment fields it reads are taken after the dialog has closed.
                YaoLog.post(
                    "yao://theyaoapp.com/goods/goodsDetail?id=${fragment.goodsBean.sales_goods_id}#{\"from\":\"goodsDetail\",\"block\":\"buy\",\"ypm\":\"${ypmStr + randomIdC()}\",\"request_id\":\"${fragment.requestId}\",\"id\":\"${fragment.goodsBean.sales_goods_id}\",\"sku_id\":\"${fragment.sku.sales_sku_id}\",\"supplier_id\":\"${fragment.sku.supplierId}\",\"scene_type\":\"${fragment.sceneType}\"}"
                )

            }
        }, action2 = {
            ARouter.getInstance().build("/login/login").navigation()
        })
    }
}
