/*
 * Opens a link whose address is held in a Kotlin Ref.ObjectRef when its view is clicked. onClick
 * gives a Robust patch the first chance to handle the call. It then packs the listener, the view
 * and a join point from the companion's cached static part into a RecycleTask for AspectManager.
 * openUrl takes those three values and opens whatever string the ref holds at that moment.
 */
package app.login.oneclick

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.aspect.AspectManager
import app.guard.LinkRouter
import kotlin.jvm.internal.Ref
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * ref is an ObjectRef, so any code holding the same ref can change the address after the listener
 * is built, and the next click sees the new value.
 */
class UrlClickListener(@JvmField val ref: Ref.ObjectRef<String>) : View.OnClickListener {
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
            if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 84, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("OneClickAdapter.kt", UrlClickListener::class.java)
            joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.common.yao.adapter.OneClickAdapter\$initOwnView\$8",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                148
            )
        }

        @JvmStatic
        fun openUrl(listener: UrlClickListener, view: View?, thisJoinPoint: JoinPoint?) {
            // element is read at click time: if it was reassigned from page A to page B before the
            // click, page B opens.
            LinkRouter.openLink(listener.ref.element)
        }
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 83, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The click body runs inside the aspect's around advice
        val thisJoinPoint = Factory.makeJP(joinPoint, this, this, v)
        AspectManager.instance().invoke(RecycleTask(arrayOf<Any?>(this, v, thisJoinPoint)).linkClosureAndJoinPoint(69648))
    }
}
