/*
 * Sends a click on the back-to-home button through AspectManager's aroundClick advice, packing
 * this listener, the view and a join point into a SendBlueprintSuccessActivityAPatch.
 * navigateToIndex takes those same values, ignores the view and join point, and opens the
 * /index/index route through ARouter.
 */
package com.talratra.module.user.view.blueprint

import android.view.View
import app.aspect.AspectManager
import app.blueprint.patch.SendBlueprintSuccessActivityAPatch
import com.alibaba.android.arouter.launcher.ARouter
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * @description 返回首页
 */
class GoMainClickListener : View.OnClickListener {

    companion object {
        /**
         * The listener has no fields, so a single shared instance can serve every view that uses
         * it.
         */
        val INSTANCE: GoMainClickListener = GoMainClickListener()

        private val joinPoint: JoinPoint.StaticPart = Factory("SendBlueprintSuccessActivity.kt", GoMainClickListener::class.java).let {
            it.makeSJP("method-execution", it.makeMethodSig("11", "onClick",
                "com.talratra.module.user.view.blueprint.SendBlueprintSuccessActivity\$initView\$1", "android.view.View", "it", "", "void"), 40)
        }

        @JvmStatic
        fun navigateToIndex(listener: GoMainClickListener, view: View, joinPoint: JoinPoint) {
            ARouter.getInstance().build("/index/index").navigation()
        }
    }

    override fun onClick(p0: View?) {
        AspectManager.aspectOf().aroundClick(SendBlueprintSuccessActivityAPatch(arrayOf(this, p0, Factory.makeJP(joinPoint, this, this, p0))).linkClosureAndJoinPoint(69648))
    }
}
