/*
 * Flips the selected state of a checkbox-style ImageView on click. The listener keeps the image
 * view it was built with. onClick offers the call to a Robust patch, then gives AspectManager a
 * DetachTask holding the listener, the view and a join point. The companion's toggleSelected takes
 * those three values and inverts checkBox.isSelected. It reads the box from the listener, not from
 * the clicked view.
 */
package app.login.oneclick

import android.view.View
import android.widget.ImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.aspect.AspectManager
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ToggleClickListener(@JvmField val checkBox: ImageView) : View.OnClickListener {
    companion object {
        private var joinPoint: JoinPoint.StaticPart? = null

        // Robust hot-fix hook: when a patch is loaded it takes over the methods below
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The companion's init runs once, when the class is initialised, so every instance shares
         * one static join-point part.
         */
        init {
            initJoinPoint()
        }

        @JvmStatic
        private fun initJoinPoint() {
            if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 87, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("OneClickAdapter.kt", ToggleClickListener::class.java)
            joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.common.yao.adapter.OneClickAdapter\$initOwnView\$9\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                154
            )
        }

        @JvmStatic
        fun toggleSelected(listener: ToggleClickListener, view: View?, thisJoinPoint: JoinPoint?) {
            val checkBox = listener.checkBox
            // For example, false becomes true on the first click and goes back to false on the
            // second; the clicked view itself is never changed.
            checkBox.isSelected = !checkBox.isSelected
        }
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 86, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The click body runs inside the aspect's around advice
        val thisJoinPoint = Factory.makeJP(joinPoint, this, this, v)
        AspectManager.instance().invoke(DetachTask(arrayOf<Any?>(this, v, thisJoinPoint)).linkClosureAndJoinPoint(69648))
    }
}
