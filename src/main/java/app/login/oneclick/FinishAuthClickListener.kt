/*
 * Closes the SecVerify one-click authorisation page when its view is clicked. Each click first
 * lets a Robust patch take over. Otherwise onClick builds a join point from the static part
 * prepared in the object's init block. It passes that join point, the listener and the view to
 * AspectManager as a ClickTask. finishAuthPage takes those same three values but uses none of
 * them.
 */
package app.login.oneclick

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mob.secverify.SecVerify
import app.aspect.AspectManager
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

object FinishAuthClickListener : View.OnClickListener {

    private var joinPoint: JoinPoint.StaticPart? = null

    // Robust hot-fix hook: when a patch is loaded it takes over the methods below
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Runs on first use of the object, so the static join-point part exists before any onClick
     * needs it.
     */
    init {
        initJoinPoint()
    }

    @JvmStatic
    private fun initJoinPoint() {
        if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 68, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val factory = Factory("OneClickAdapter.kt", FinishAuthClickListener::class.java)
        joinPoint = factory.makeSJP(
            "method-execution",
            factory.makeMethodSig(
                "11",
                "onClick",
                "com.common.yao.adapter.OneClickAdapter\$initOwnView\$2",
                "android.view.View",
                "it",
                "",
                "void"
            ),
            101
        )
    }

    override fun onClick(v: View?) {
        // The false flag marks an instance call, and the view is forwarded so a patch can handle
        // the click itself.
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 67, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The click body runs inside the aspect's around advice
        val thisJoinPoint = Factory.makeJP(joinPoint, this, this, v)
        AspectManager.instance().invoke(ClickTask(arrayOf<Any?>(this, v, thisJoinPoint)).linkClosureAndJoinPoint(69648))
    }

    @JvmStatic
    fun finishAuthPage(listener: FinishAuthClickListener, view: View?, thisJoinPoint: JoinPoint?) {
        SecVerify.finishOAuthPage()
    }
}
