/*
 * Wraps a click callback so that rapid repeat taps on the same view are dropped. Each onClick
 * builds an AspectJ join point and passes it with AspectManager's instance to throttleClick, which
 * decides whether to run the callback. A method annotated with NoThrottle, or a call where
 * AspectManager finds no clicked view, passes straight through. Otherwise the time of the last
 * allowed click is kept as a tag on the clicked view, so throttling is per view and a view's first
 * click always passes.
 */
package com.common.base.aspect

import android.os.SystemClock
import android.util.Log
import android.view.View
import app.aspect.AspectManager
import app.aspect.NoThrottle
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.reflect.MethodSignature
import org.aspectj.runtime.reflect.Factory

/**
 * aop 切面实现该方法
 *
 */
class ThrottleClickListener(private val callback: (view: View) -> Unit) : View.OnClickListener {

    companion object {
        /**
         * Static description of the intercepted onClick, built once and reused by every click in
         * Factory.makeJP.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        /**
         * Property initializers and init blocks run in textual order, so this block must stay
         * below clickJoinPoint or its null initializer would overwrite the value.
         */
        init {
            initJoinPoint()
        }

        private fun initJoinPoint() {
            val factory = Factory("IView.kt", ThrottleClickListener::class.java)
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1011", "onClick",
                            "com.common.base.view.base.IView\$sam\$android_view_View_OnClickListener\$0",
                            "android.view.View", "p0", "", "void"), 0)
        }

        @JvmStatic
        private fun throttleClick(listener: ThrottleClickListener, view: View, joinPoint: JoinPoint,
                                  aspectManager: AspectManager, point: ProceedingJoinPoint) {
            try {
                val signature = point.signature
                if (signature is MethodSignature) {
                    val method = signature.method
                    if (method != null && method.isAnnotationPresent(NoThrottle::class.java)) {
                        Log.d(AspectManager.logTag(aspectManager), "the click method is except, so proceed it")
                        invokeCallback(listener, view, point)
                        return
                    }
                }
                val currentView: View? = AspectManager.findClickedView(aspectManager, point.args)
                if (currentView == null) {
                    Log.d(AspectManager.logTag(aspectManager), "unknown type method, so proceed it")
                    invokeCallback(listener, view, point)
                    return
                }

                // Holds the elapsedRealtime Long set below; the cast further down relies on
                // nothing else using this tag key.
                val lastClickTime = currentView.getTag(AspectManager.clickTimeTagKey(aspectManager))
                if (lastClickTime == null) {
                    Log.d(AspectManager.logTag(aspectManager), "the click event is first time, so proceed it")
                    currentView.setTag(AspectManager.clickTimeTagKey(aspectManager), SystemClock.elapsedRealtime())
                    invokeCallback(listener, view, point)
                    return
                }
                // The stored time is only refreshed when a click passes, so blocked taps never
                // extend the waiting window.
                if (AspectManager.isClickIntervalLegal(aspectManager, lastClickTime as Long)) {
                    Log.d(AspectManager.logTag(aspectManager), "the click event time interval is legal, so proceed it")
                    currentView.setTag(AspectManager.clickTimeTagKey(aspectManager), SystemClock.elapsedRealtime())
                    invokeCallback(listener, view, point)
                    return
                }

                // Blocked click: the callback is not run and the view's tag keeps the earlier
                // time.
                Log.d(AspectManager.logTag(aspectManager), "throttle the click event, view id = " + currentView.id)
            } catch (throwable: Throwable) {
                // Any failure while checking falls back to running the callback, so a throttling
                // error never loses a click.
                throwable.printStackTrace()
                invokeCallback(listener, view, point)
            }
        }

        /**
         * 放行时执行原始的点击回调
         */
        @JvmStatic
        private fun invokeCallback(listener: ThrottleClickListener, view: View, joinPoint: JoinPoint) {
            listener.callback(view)
        }
    }

    override fun onClick(p0: View) {
        // The listener is both this and target, and the clicked view is the only argument, which
        // findClickedView searches.
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, p0)
        throttleClick(this, p0, joinPoint, AspectManager.aspectOf(), joinPoint as ProceedingJoinPoint)
    }
}
