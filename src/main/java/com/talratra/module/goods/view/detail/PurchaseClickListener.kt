/*
 * Decides what the buy button does on the brand-sale detail page. onClick passes the listener, the
 * tapped view and a runtime join point built from the class-load static part to
 * AspectManager.aroundClick. These travel inside a BrandOnsaleDetailPatchA closure. handleClick
 * takes that triple and reads the activity's actType, stock and seeOther.
 */
package com.talratra.module.goods.view.detail

import android.net.Uri
import android.text.TextUtils
import android.view.View
import app.aspect.AspectManager
import app.goods.patch.detail.BrandOnsaleDetailPatchA
import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class PurchaseClickListener(private val activity: BrandOnsaleDetailActivity) :
    View.OnClickListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        private fun initJoinPoint() {
            // A patch that claims this initializer leaves joinPoint null.
            if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 6137, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("BrandOnsaleDetailActivity.kt", PurchaseClickListener::class.java)
            joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.talratra.module.goods.view.detail.BrandOnsaleDetailActivity\$initButton\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                258
            )
        }

        @JvmStatic
        fun handleClick(listener: PurchaseClickListener, view: View?, point: JoinPoint) {
            // Opens the SKU dialog when the goods can be bought, otherwise follows the fallback link
            if (listener.activity.actType != 0 && listener.activity.stock != 0) {
                // The named arguments fix first to false and shouldAdd to true for this buy path.
                listener.activity.invokeShowSkuDialog(first = false, shouldAdd = true)
            } else {
                val uri = listener.activity.seeOther
                // TextUtils.isEmpty is true for both null and "", so with no fallback link the tap
                // does nothing.
                if (!TextUtils.isEmpty(uri)) {
                    ARouter.getInstance().build(Uri.parse(uri)).navigation()
                }
            }
        }

    }

    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 6136, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        AspectManager.aspectOf().aroundClick(BrandOnsaleDetailPatchA(arrayOf(this, view, Factory.makeJP(joinPoint, this, this, view))).linkClosureAndJoinPoint(69648))
    }
}
