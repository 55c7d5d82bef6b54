/*
 * Opens the privacy policy page when clicked. A single shared object serves as the listener for
 * every view it is set on. Its init block builds the static join point. Each click wraps that join
 * point, the object and the view into a closure for the aroundClick advice. openPrivacyPolicy then
 * hands a fixed page address to LinkRouter. PatchProxy may replace either entry point.
 */
package com.talratra.module.user.view.login

import android.view.View
import app.aspect.AspectManager
import app.guard.LinkRouter
import app.weaving.module.user.login.closure.PrivacyPolicyClosure
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

object PrivacyPolicyClickListener : View.OnClickListener {
    private var clickJoinPoint: JoinPoint.StaticPart? = null

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        initJoinPoint()
    }

    // Builds the static join point describing this onClick execution
    private fun initJoinPoint() {
        // If a patch claims the setup, clickJoinPoint remains null for the life of the object.
        if (PatchProxy.proxy(
                emptyArray(),
                null,
                changeQuickRedirect,
                true,
                10248,
                emptyArray<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return
        val factory = Factory("LoginActivity.kt", PrivacyPolicyClickListener::class.java)
        clickJoinPoint = factory.makeSJP(
            "method-execution",
            factory.makeMethodSig("11", "onClick", "com.talratra.module.user.view.login.LoginActivity\$initView\$9", "android.view.View", "it", "", "void"),
            133
        )
    }

    // Click body, run by the aspect through the closure
    @JvmStatic
    fun openPrivacyPolicy(
        listener: PrivacyPolicyClickListener,
        view: View,
        joinPoint: JoinPoint
    ) {
        // The address is fixed in code, so a different page needs a code change here.
        LinkRouter.openLink("http://web.portal.example/app/assets/app_configure/1.0.0/page/privacy.html")
    }

    override fun onClick(it: View) {
        if (PatchProxy.proxy(
                arrayOf<Any>(it),
                this,
                changeQuickRedirect,
                false,
                10247,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // Because this is an object, the same instance is recorded as this and target for clicks
        // on every view that uses it.
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, it)
        AspectManager.aspectOf().aroundClick(
            PrivacyPolicyClosure(arrayOf<Any?>(this, it, joinPoint)).linkClosureAndJoinPoint(69648)
        )
    }
}
