/*
 * Jumps the goods detail list back to its first item when the back-to-top button is tapped. The
 * companion makes the AspectJ static join point once, when the class loads. onClick combines it
 * with this listener and the view into a runtime join point and hands all three to
 * AspectManager.aroundClick in a BrandOnsaleDetailPatchC closure. scrollToTop accepts that same
 * triple.
 */
package com.talratra.module.goods.view.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.aspect.AspectManager
import app.goods.patch.detail.BrandOnsaleDetailPatchC
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.goods.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

//回到顶部
class ScrollToTopClickListener(private val activity: BrandOnsaleDetailActivity) :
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
            if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 6143, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("BrandOnsaleDetailActivity.kt", ScrollToTopClickListener::class.java)
            joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.talratra.module.goods.view.detail.BrandOnsaleDetailActivity\$initButton\$3",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                272
            )
        }

        @JvmStatic
        fun scrollToTop(listener: ScrollToTopClickListener, view: View?, point: JoinPoint) {
            // R.id.goods_detail_rv is looked up on every call, so this throws if the activity's
            // layout lacks that RecyclerView. scrollToPosition moves to the top at once, without
            // animating.
            listener.activity.findViewById<RecyclerView>(R.id.goods_detail_rv).scrollToPosition(0)
        }
    }

    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 6142, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        AspectManager.aspectOf().aroundClick(BrandOnsaleDetailPatchC(arrayOf(this, view, Factory.makeJP(joinPoint, this, this, view))).linkClosureAndJoinPoint(69648))
    }
}
