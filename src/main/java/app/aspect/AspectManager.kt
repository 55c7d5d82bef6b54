/*
 * Throttles woven click handlers: every advice entry point funnels into aroundClick, which runs
 * the original body only when mayProceed allows it. The decision rests on the first View argument
 * and on the last accepted click time kept as a tag on that view. Throttling is therefore per
 * view, and separate buttons never block each other.
 */
package app.aspect

import android.os.SystemClock
import android.util.Log
import android.view.View
import com.talratra.R
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.reflect.MethodSignature

/**
 * The click aspect: its around advice lets a click proceed unless it repeats too soon on the same view.
 * The time of the last accepted click is kept on the view itself, under [clickTimeTagKey].
 */
class AspectManager {
    private val tag = "AspectManager"
    /**
     * Compared with elapsedRealtime, so changes to the wall clock neither shorten nor stretch the
     * gap.
     */
    private val intervalMillis = 500L

    /** Around advice for a woven click: proceeds with the click body, or drops a click that repeats too soon. */
    fun aroundClick(joinPoint: ProceedingJoinPoint) {
        // A refused click skips the body entirely, and any value proceed returns is dropped either
        // way.
        if (mayProceed(joinPoint)) joinPoint.proceed()
    }

    private fun mayProceed(joinPoint: ProceedingJoinPoint): Boolean = try {
        val method = (joinPoint.signature as? MethodSignature)?.method
        val view = findClickedView(this, joinPoint.args)
        // A tag of any type other than Long counts as no earlier click.
        val last = view?.getTag(clickTimeTagKey(this)) as? Long
        when {
            // Branch order matters: @NoThrottle wins even when a view is present, and a click with
            // no View argument always passes.
            method != null && method.isAnnotationPresent(NoThrottle::class.java) -> true
            view == null -> true
            // For example, a click accepted at 1000 ms and the next at 1300 ms gives 300 < 500, so
            // the second is dropped. A dropped click leaves the tag alone, so a click at 1500 ms
            // passes.
            last != null && !isClickIntervalLegal(this, last) -> {
                Log.d(tag, "throttle the click event, view id = " + view.id)
                false
            }
            else -> {
                view.setTag(clickTimeTagKey(this), SystemClock.elapsedRealtime())
                true
            }
        }
    } catch (e: Exception) {
        // On any failure the click still goes through rather than being lost.
        e.printStackTrace()
        true
    }

    /**
     * Aliases of the advice entry point, each running exactly aroundClick's throttling.
     */
    fun aroundOnClick(joinPoint: ProceedingJoinPoint) = aroundClick(joinPoint)
    fun aroundJoinPoint(joinPoint: ProceedingJoinPoint) = aroundClick(joinPoint)
    fun invoke(joinPoint: ProceedingJoinPoint) = aroundClick(joinPoint)
    fun dispatch(joinPoint: ProceedingJoinPoint) = aroundClick(joinPoint)
    fun execute(joinPoint: ProceedingJoinPoint) = aroundClick(joinPoint)

    companion object {
        private val INSTANCE = AspectManager()

        // All three accessors return the one instance, so the interval and the tag key are shared
        // by every caller.
        @JvmStatic fun aspectOf(): AspectManager = INSTANCE
        @JvmStatic fun getInstance(): AspectManager = INSTANCE
        @JvmStatic fun instance(): AspectManager = INSTANCE

        @JvmStatic fun logTag(manager: AspectManager): String = manager.tag

        /** The view tag key under which the last accepted click time is stored. */
        @JvmStatic fun clickTimeTagKey(manager: AspectManager): Int = R.id.aspect_click_time

        /** The clicked view: the first View among the join point's arguments, or null. */
        @JvmStatic fun findClickedView(manager: AspectManager, args: Array<Any?>?): View? =
            args?.firstOrNull { it is View } as View?

        /** True when enough time has passed since [lastClickTime] (elapsedRealtime) for another click. */
        @JvmStatic fun isClickIntervalLegal(manager: AspectManager, lastClickTime: Long): Boolean =
            SystemClock.elapsedRealtime() - lastClickTime >= manager.intervalMillis
    }
}
