/*
 * Opens the rename screen and passes it the name currently shown on the account screen, using the
 * same patch check and click-aspect path as the other account listeners. Each listener instance
 * holds its AccountActivity so that the handler can read a view from it. The companion object
 * builds the static join point once, and onClick turns it into a per-click runtime join point.
 * openResetName receives the listener, view and join point in the same order as the task arguments
 * that onClick builds.
 */
package com.talratra.module.user.view.account

import android.view.View
import android.widget.TextView
import app.aspect.AspectManager
import user.account.tasks.ResetNameClickTask
import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ResetNameClickListener (val activity: AccountActivity): View.OnClickListener{

    override fun onClick(view: View?) {
        // When a patch redirect supports this method, the patched code replaces the whole click.
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    view
                ), this, changeQuickRedirect, false, 9456, arrayOf<Class<*>>(
                    View::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The click body runs through the click aspect's around advice
        val clickJoinPoint = Factory.makeJP(joinPoint, this, this, view)
        val aspect = AspectManager.aspectOf()
        val args = arrayOf<Any?>(this, view, clickJoinPoint)
        aspect.aroundClick(ResetNameClickTask(args).linkClosureAndJoinPoint(69648))
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Shared by every instance through the companion. If initJoinPoint returns early, it stays
         * unassigned and onClick's read throws.
         */
        private lateinit var joinPoint: JoinPoint.StaticPart

        init {
            initJoinPoint()
        }

        /** Create a joinPoint  */
        @JvmStatic private fun initJoinPoint() {
            if (PatchProxy.proxy(
                    arrayOfNulls<Any>(0), null, changeQuickRedirect, true, 9457,
                    arrayOf<Class<*>>(), Void.TYPE
                ).isSupported
            ) {
                return
            }
            val factory = Factory("AccountActivity.kt", ResetNameClickListener::class.java)
            // The signature names the initView$1 lambda of AccountActivity, which sets this join
            // point apart from those of the other initView listeners.
            joinPoint = factory.makeSJP("method-execution"
                , factory.makeMethodSig(
                "11", "onClick",
                "com.talratra.module.user.view.account.AccountActivity\$initView\$1", "android.view.View", "it", "", "void"
            ), 50)
        }


        @JvmStatic fun openResetName(listener: ResetNameClickListener, view: View?, joinPoint: JoinPoint) {
            val postcard = ARouter.getInstance().build("/user/resetName")
            // tv_name is looked up on every click, so the rename screen receives whatever text the
            // activity shows at that moment. The result is not checked for null, so the activity's
            // layout must contain tv_name.
            val tvName = listener.activity.findViewById<TextView>(R.id.tv_name)
            // The text is copied into a String before it is passed as the "name" extra.
            postcard.withString("name", tvName.text.toString()).navigation()
        }
    }

}
