/*
 * Handles clicks on the first on-sale tab. The companion builds a static join-point description
 * once, when it is first initialized. Each onClick creates a join point from that description and
 * hands a closure to AspectManager's around-click advice. selectTab switches the shared
 * OnSaleIndexModel to index 0, resets the fragment's on-sale list, syncs every on-sale model in
 * the adapter, bumps the tab click counter and loads goods for the new tab.
 */
package com.talratra.view.main

import android.view.View
import app.aspect.AspectManager
import patch.main.OnsaleFirstTabClickPatch
import com.common.yao.model.OnSaleIndexModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/*
* 特卖tabs 事件监听 1
* */
class OnsaleFirstTabClickListener(
    private val fragment: MainFragment,
    private val model: OnSaleIndexModel
) : View.OnClickListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            initPointcuts()
        }

        // 初始化 onClick 的切面连接点信息
        @JvmStatic
        private fun initPointcuts() {
            if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 11472, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
            val factory = Factory("MainFragment.kt", OnsaleFirstTabClickListener::class.java)
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.view.main.MainFragment\$initOnsaleTabs\$3", "android.view.View", "it", "", "void"), 617)
        }

        // 切换到第一个 tab 并刷新特卖数据
        @JvmStatic
        fun selectTab(listener: OnsaleFirstTabClickListener, view: View?, jp: JoinPoint) {
            // Clicking the tab that is already selected does nothing: there is no reset, no count
            // and no reload.
            if (listener.model.currentIndex == 0) {
                return
            }

            listener.model.currentIndex = 0
            listener.fragment.setOnsaleTabChanged(true)

            listener.fragment.resetOnsaleList()

            // Every OnSaleIndexModel row in the adapter gets the same index, so they all agree on
            // the current tab.
            listener.fragment.getAdapterItems().forEach {
                if (it is OnSaleIndexModel) {
                    it.currentIndex = listener.model.currentIndex
                }
            }

            // Only real switches reach this line. For example, a count of 2 becomes 3.
            listener.fragment.setOnsaleTabClickCount(listener.fragment.getOnsaleTabClickCount() + 1)

            listener.fragment.loadOnsaleGoods(listener.model.currentIndex)
        }
    }

    // 点击经切面处理后再执行 selectTab
    override fun onClick(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 11471, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
        val joinPoint: JoinPoint = Factory.makeJP(onClickStaticPart, this, this, view)
        AspectManager.aspectOf().aroundOnClick(OnsaleFirstTabClickPatch(arrayOf<Any?>(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }
}
