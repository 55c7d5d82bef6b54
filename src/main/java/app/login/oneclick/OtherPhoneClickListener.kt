/*
 * Notifies LiveEventBus observers of the "one_click_other_phone" key when its view is clicked.
 * Each click goes through a Robust patch check first. Then onClick wraps the listener, the view
 * and a join point built from the cached static part into a ShowTask for AspectManager. The static
 * part is created once, in the object's init block, through initJoinPoint.
 */
package app.login.oneclick

import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.aspect.AspectManager
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

object OtherPhoneClickListener : View.OnClickListener {

    private var joinPoint: JoinPoint.StaticPart? = null

    // Robust hot-fix hook: when a patch is loaded it takes over the methods below
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        initJoinPoint()
    }

    @JvmStatic
    private fun initJoinPoint() {
        if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 74, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val factory = Factory("OneClickAdapter.kt", OtherPhoneClickListener::class.java)
        // The signature describes a void onClick taking one View parameter named it, and makeSJP
        // pairs it with the method-execution kind and a source line. makeJP later binds this
        // static part to the actual listener and view.
        joinPoint = factory.makeSJP(
            "method-execution",
            factory.makeMethodSig(
                "11",
                "onClick",
                "com.common.yao.adapter.OneClickAdapter\$initOwnView\$4",
                "android.view.View",
                "it",
                "",
                "void"
            ),
            114
        )
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 73, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The click body runs inside the aspect's around advice
        val thisJoinPoint = Factory.makeJP(joinPoint, this, this, v)
        AspectManager.instance().invoke(ShowTask(arrayOf<Any?>(this, v, thisJoinPoint)).linkClosureAndJoinPoint(69648))
    }

    @JvmStatic
    fun sendOtherPhoneEvent(listener: OtherPhoneClickListener, view: View?, thisJoinPoint: JoinPoint?) {
        // Observers must subscribe to exactly this key string; the posted value itself is not read
        // here.
        LiveEventBus.get<Any>("one_click_other_phone").post("")
    }
}
