/*
 * Opens the user-agreement page through LinkRouter when its view is clicked. The object's init
 * block prepares an AspectJ static join-point part once. Each onClick offers the call to a Robust
 * patch first, then builds a join point from that part. It passes the join point, the listener and
 * the view to AspectManager as a BindTask. openUserAgreement has the matching three-parameter
 * shape but reads none of its arguments.
 */
package app.login.oneclick

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.aspect.AspectManager
import app.guard.LinkRouter
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

object UserAgreementClickListener : View.OnClickListener {

    private var joinPoint: JoinPoint.StaticPart? = null

    // Robust hot-fix hook: when a patch is loaded it takes over the methods below
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        initJoinPoint()
    }

    @JvmStatic
    private fun initJoinPoint() {
        if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 78, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val factory = Factory("OneClickAdapter.kt", UserAgreementClickListener::class.java)
        joinPoint = factory.makeSJP(
            "method-execution",
            factory.makeMethodSig(
                "11",
                "onClick",
                "com.common.yao.adapter.OneClickAdapter\$initOwnView\$6",
                "android.view.View",
                "it",
                "",
                "void"
            ),
            125
        )
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 77, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The click body runs inside the aspect's around advice
        val thisJoinPoint = Factory.makeJP(joinPoint, this, this, v)
        AspectManager.instance().invoke(BindTask(arrayOf<Any?>(this, v, thisJoinPoint)).linkClosureAndJoinPoint(69648))
    }

    @JvmStatic
    fun openUserAgreement(listener: UserAgreementClickListener, view: View?, thisJoinPoint: JoinPoint?) {
        LinkRouter.openLink("http://web.site.example/app/assets/app_configure/1.0.0/page/user_agreement.html ")
    }
}
