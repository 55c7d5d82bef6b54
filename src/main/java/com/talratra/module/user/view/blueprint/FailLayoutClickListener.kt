/*
 * Hides the failure layout (cl_fail) of the send-blueprint screen when the view it listens to is
 * clicked. onClick does not hide it directly: it builds an AspectJ join point from a static part
 * prepared once in the companion's init, packs this listener, the view and the join point into a
 * closure and hands that to the aspect manager's around advice. hideFailLayout is the static body
 * the advice ends in, and it sets the layout to GONE. Both onClick and initJoinPoints first ask
 * PatchProxy whether a hot patch replaces them, and return early if so.
 */
package com.talratra.module.user.view.blueprint

import android.view.View
import android.widget.FrameLayout
import app.aspect.AspectManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.R
import app.blueprint.patch.SendBlueprintActivityEPatch
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class FailLayoutClickListener(private val activity: SendBlueprintActivity) : View.OnClickListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * A single static part is shared by every instance, and it stays null if a patch takes
         * over initJoinPoints.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null
        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            if (PatchProxy.proxy(
                    arrayOf<Any>(),
                    null,
                    changeQuickRedirect,
                    true,
                    9668,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                ).isSupported
            )
                return
            val factory = Factory(
                "SendBlueprintActivity.kt",
                FailLayoutClickListener::class.java
            )
            // Describes the advised method as a void onClick(View); the final argument is the
            // source line stored in the static part.
            clickJoinPoint = factory.makeSJP(
                "method-execution", factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.talratra.module.user.view.blueprint.SendBlueprintActivity\$initPd\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ), 257
            )
        }


        /**
         * Static, so the listener comes in explicitly as $this; the joinPoint parameter is not
         * read.
         */
        @JvmStatic
        fun hideFailLayout(`$this`: FailLayoutClickListener, it: View, joinPoint: JoinPoint) {
            val failLayout = `$this`.activity.findViewById<FrameLayout>(R.id.cl_fail)
            failLayout.visibility = View.GONE
        }

    }

    override fun onClick(view: View) {
        try {
            if (PatchProxy.proxy(
                    arrayOf(view),
                    this,
                    changeQuickRedirect,
                    false,
                    9667,
                    arrayOf(View::class.java),
                    Void.TYPE
                ).isSupported
            )
                return
            // A fresh join point is made on each click, with this listener as both this and target
            // and the clicked view as its argument.
            val joinPoint: JoinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
            val aspect = AspectManager.aspectOf()
            val aspectParams: Array<Any?> = arrayOf(this, view, joinPoint)
            // The click is run through the aspect's around advice, which calls hideFailLayout
            aspect.aroundOnClick(
                SendBlueprintActivityEPatch(aspectParams).linkClosureAndJoinPoint(
                    69648
                )
            )
        } catch (t: Throwable) {
            // Throwables are rethrown unchanged.
            throw t
        }
    }

}
