/*
 * Handles the unbind action on the account screen with the same patch check and click-aspect path
 * as the other account listeners. It is a class that holds the AccountActivity, so the handler can
 * reach the presenter and the fragment manager. The static join point lives in the companion
 * object, so it is built once and shared by every instance. onClick still makes a fresh runtime
 * join point per click, with the instance as both this and target. handleUnbindClick takes the
 * listener, view and join point in the order onClick packs them into the task arguments.
 */
package com.talratra.module.user.view.account

import android.view.View
import app.aspect.AspectManager
import user.account.tasks.AccountDealDataTask
import com.common.base.utils.SPUtils
import com.common.yao.view.widget.AlertBottomDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class DealDataClickListener(val activity: AccountActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A supported patch redirect replaces the whole click, including the call into the aspect.
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    view
                ), this, changeQuickRedirect, false, 9449, arrayOf<Class<*>>(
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
        aspect.aroundClick(AccountDealDataTask(args).linkClosureAndJoinPoint(69648))
    }
    /**
     * Companion members act as statics, so the redirect and the join point are class-wide and not
     * tied to a single activity.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private lateinit var joinPoint: JoinPoint.StaticPart

        /**
         * Runs once, when the companion is first initialised, before any onClick can read
         * joinPoint.
         */
        init {
            initJoinPoint()
        }

        /** Create a joinPoint  */
        @JvmStatic
        private fun initJoinPoint() {
            if (PatchProxy.proxy(
                    arrayOfNulls<Any>(0), null, changeQuickRedirect, true, 9450, arrayOf<Class<*>>(),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            val factory = Factory("AccountActivity.kt", DealDataClickListener::class.java)
            joinPoint = factory.makeSJP(
                "method-execution"
                ,
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.talratra.module.user.view.account.AccountActivity\$dealData\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                162
            )
        }

        @JvmStatic
        fun handleUnbindClick(listener: DealDataClickListener, view: View?, joinPoint: JoinPoint) {
            // 点击解绑后的处理
            if (SPUtils.getBoolean("user_bind_wechat", false)) {
                AlertBottomDialog().apply {
                    setTitle("\u786e\u5b9a\u89e3\u9664\u7ed1\u5b9a\u5417?")
                    // Only the negative button is wired. It calls unbind on the presenter of the
                    // activity that this listener holds.
                    setNegativeButton {
                        listener.activity.presenter.unbind()
                    }
                    // The dialog is shown through that activity's support fragment manager.
                    show(listener.activity.supportFragmentManager)
                }
            } else
                AccountActivity.unbind(listener.activity)
        }

    }
}
