/*
 * Gates a click on the user's agreement. Each click first goes through a Robust patch check, then
 * is handed to AspectManager as an ExposeTask that carries the listener, the view and an AspectJ
 * join point. The companion's agreeAndClick takes those same three values. It forwards the click
 * to the owner's agreeButton only when the owner's checkBox is selected, and otherwise shows a
 * toast. The static join-point part is built once, when the companion initialises, and is reused
 * for every click.
 */
package app.login.oneclick

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.common.base.util.ToastUtils
import app.aspect.AspectManager
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class AgreementClickListener(@JvmField val owner: OneClickAdapter) : View.OnClickListener {
    companion object {
        private var joinPoint: JoinPoint.StaticPart? = null

        // Robust hot-fix hook: when a patch is loaded it takes over the methods below
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            initJoinPoint()
        }

        @JvmStatic
        private fun initJoinPoint() {
            // If a loaded patch reports the call as supported, it has already run its own
            // replacement, so the default join-point setup is skipped.
            if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 71, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("OneClickAdapter.kt", AgreementClickListener::class.java)
            joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.common.yao.adapter.OneClickAdapter\$initOwnView\$3",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                106
            )
        }

        @JvmStatic
        fun agreeAndClick(listener: AgreementClickListener, view: View?, thisJoinPoint: JoinPoint?) {
            val checkBox = listener.owner.checkBox
            // A null checkBox counts as not agreed. Both null and unselected fall through to the
            // toast, which asks the user to tick the user agreement below first. A selected box
            // with a null agreeButton returns without doing anything.
            if (checkBox != null && checkBox.isSelected) {
                listener.owner.agreeButton?.performClick()
                return
            }
            ToastUtils.show("请先勾选下方用户协议")
        }
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 70, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The click body runs inside the aspect's around advice
        val thisJoinPoint = Factory.makeJP(joinPoint, this, this, v)
        AspectManager.instance().invoke(ExposeTask(arrayOf<Any?>(this, v, thisJoinPoint)).linkClosureAndJoinPoint(69648))
    }
}
