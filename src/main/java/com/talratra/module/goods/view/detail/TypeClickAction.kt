/*
 * Opens the dialog that matches a clicked type string on the goods detail screen: coupon details
 * or the activity promotions list; other types are ignored.
 */
package com.talratra.module.goods.view.detail

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.common.yao.log.YaoLog
import com.talratra.module.goods.view.detail.widget.ActDialogFragment
import com.talratra.module.goods.view.detail.widget.CouponDialogFragment

class TypeClickAction(
    private val recyclerView: RecyclerView,
    private val activity: GoodsDetailActivity
) : (String) -> Unit {

    override fun invoke(type: String) {
        when (type) {
            "coupon" -> {
                // Only the coupon path logs a click event before opening its dialog, which
                // receives the goods id under the key id.
                YaoLog.post("app://shop.example/goods/goodsDetail?id=" + activity.id + "#{\"from\":\"goodsDetail\",\"block\":\"couponDetail\",\"ypm\":\"" + activity.ypm + "\",\"request_id\":\"" + activity.requestId + "\",\"id\":\"" + activity.id + "\",\"scene_type\":\"" + activity.sceneType + "\"}")
                val dialogFragment = CouponDialogFragment()
                val bundle = Bundle()
                bundle.putString("id", activity.id)
                dialogFragment.setArguments(bundle)
                dialogFragment.show(activity.supportFragmentManager)
            }
            "activity" -> {
                val dialogFragment = ActDialogFragment()
                val bundle = Bundle()
                val detailBean = GoodsDetailActivity.getDetailBean(activity)
                // When no detail bean is loaded, null is stored under the key list and the dialog
                // still opens.
                bundle.putSerializable("list", detailBean?.promition)
                dialogFragment.setArguments(bundle)
                dialogFragment.show(activity.supportFragmentManager)
            }
        }
    }
}
