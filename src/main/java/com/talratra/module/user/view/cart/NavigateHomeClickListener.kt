/*
 * Handles a cart click that leads to the home page and passes each click through the AspectManager
 * aspect's aroundClick. The join point's static part is built once, when the object initializes,
 * and describes onClick on the fragment's initView listener. Each click then pairs that static
 * part with this target and the clicked view and wraps them in CartFragmentDRedirect. navigateHome
 * performs the ARouter jump to the index route.
 */
package com.talratra.module.user.view.cart

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import app.aspect.AspectManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

object  NavigateHomeClickListener:View.OnClickListener {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Stays null until initJoinPoint assigns it; if the redirect hook skips that method,
         * makeJP receives null.
         */
        private var onClickJoinPoint: JoinPoint.StaticPart? = null

        init {
                initJoinPoint()
        }

        private fun initJoinPoint() {
                val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, 9843, arrayOfNulls<Class<*>>(0), Void.TYPE)
                if (patchProxyResult.isSupported) {
                        return
                }
                val factory = Factory("ShoppingCartFragment.kt", NavigateHomeClickListener::class.java)
                onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.user.view.cart.ShoppingCartFragment\$initView\$6", "android.view.View", "it", "", "void"), 450)
        }

        override fun onClick(v: View?) {
                val patchProxyResult = PatchProxy.proxy(
                        arrayOf<Any?>(v),
                        this,
                        changeQuickRedirect,
                        false,
                        9842,
                        arrayOf<Class<*>>(View::class.java),
                        Void.TYPE
                )
                if (patchProxyResult.isSupported) {
                        return
                }

                run {
                        val target = this
                        val thisJoinPoint = Factory.makeJP(onClickJoinPoint, this, this, v)
                        val aspect = AspectManager.aspectOf()
                        // The array holds the target, the view and the join point in the same
                        // order as navigateHome's parameters.
                        val objArr = arrayOf(target, v, thisJoinPoint)
                        aspect.aroundClick(CartFragmentDRedirect(objArr).linkClosureAndJoinPoint(69648))
                }
        }

        @JvmStatic
        fun navigateHome(listener: NavigateHomeClickListener, v: View?, joinPoint: JoinPoint) {
                // All three arguments are ignored; the method only builds the /index/index route
                // and navigates to it.
                ARouter.getInstance().build("/index/index").navigation()
        }


}
