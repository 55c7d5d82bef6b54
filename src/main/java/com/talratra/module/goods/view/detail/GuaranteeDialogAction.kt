/*
 * Shows the guarantee dialog for the current goods item and passes it the loaded detail model and
 * ypm as arguments. When the dialog reports a kefu click, it posts a tracking event.
 */
package com.talratra.module.goods.view.detail

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.common.yao.log.YaoLog
import com.talratra.module.goods.view.detail.widget.GuaranteeDialogFragment

class GuaranteeDialogAction(private val view: RecyclerView,
                            private val activity: GoodsDetailActivity) : Function0<Unit> {
    override fun invoke() {
        val guaranteeDialogFragment = GuaranteeDialogFragment()
        // The event URL carries the activity's id, ypm, requestId and sceneType as a JSON fragment
        // after the hash.
        guaranteeDialogFragment.onKeFuClick = {
            YaoLog.post("yao://shop.example/goods/goodsDetail?id=${activity.id}#" +
                    "{\"from\":\"goodsDetail\",\"block\":\"kefu\",\"ypm\":\"" +
                    "${activity.ypm}\"," +
                    "\"request_id\":\"${activity.requestId}\",\"id\":\"${activity.id}\"," +
                    "\"scene_type\":\"${activity.sceneType}\"}"
            )
        }
        val bundle = Bundle()
        bundle.putSerializable("model", activity.goodDetail)
        bundle.putString("ypm",activity.ypm)
        bundle.putString("ypm",activity.ypm)
        // Arguments are attached before show so the fragment has them once it is added.
        guaranteeDialogFragment.arguments = bundle
        guaranteeDialogFragment.show(activity.supportFragmentManager)
    }
}
