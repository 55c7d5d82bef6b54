/*
 * Opens the album screen with cropping turned on when the avatar is clicked, but sends each click
 * through an AspectJ around advice rather than running it directly. onClick first offers the call
 * to Robust's PatchProxy, then turns the static join point that initJoinPoint builds once into a
 * runtime join point and gives AspectManager's aroundClick a task built from the listener, the
 * view and that join point. openAlbum takes those same three values in the same order and does the
 * navigation.
 */
package com.talratra.module.user.view.account

import android.view.View
import app.aspect.AspectManager
import user.account.tasks.AvatarClickTask
import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

object AvatarClickListener : View.OnClickListener{
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun onClick(view: View?) {
        // When a patch redirect is installed and reports this method as supported, the patched
        // code has already run, so the aspect path below is skipped.
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    view
                ), this, changeQuickRedirect, false, 9453, arrayOf<Class<*>>(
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
        aspect.aroundClick(AvatarClickTask(args).linkClosureAndJoinPoint(69648))
    }
    /**
     * Assigned only by initJoinPoint during object initialisation; onClick reads it on every
     * click, and reading a lateinit before assignment throws.
     */
    private lateinit var joinPoint: JoinPoint.StaticPart

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so
     * changeQuickRedirect is already set when initJoinPoint checks it.
     */
    init {
        initJoinPoint()
    }

    /** Create a joinPoint  */
    @JvmStatic
    private fun initJoinPoint() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0), null, changeQuickRedirect, true, 9454, arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val factory = Factory("AccountActivity.kt", AvatarClickListener::class.java)
        joinPoint = factory.makeSJP(
            "method-execution", factory.makeMethodSig(
                "11",
                "onClick",
                "com.talratra.module.user.view.account.AccountActivity\$initAvatar\$1",
                "android.view.View",
                "it",
                "",
                "void"
            ), 208
        )
    }

    @JvmStatic
    fun openAlbum(listener: AvatarClickListener, view: View?, joinPoint: JoinPoint) {
        // greenChannel makes ARouter skip its interceptors for this navigation. The listener, view
        // and joinPoint parameters are not read.
        ARouter.getInstance().build("/camera/album").withBoolean("crop", true).greenChannel().navigation()
    }
}
