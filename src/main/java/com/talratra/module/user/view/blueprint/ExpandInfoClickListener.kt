/*
 * Makes a click put the fragment's user info block into a fixed state. The description text is
 * replaced with the listener's builder and capped at two lines, the retract label is hidden, the
 * info container gets a set height and background, and the scroll view loses its bottom margin and
 * padding. As in the sibling listeners, onClick first runs a Robust patch check and then hands an
 * around advice a per-click join point built from the static part made in the companion
 * initializer. expandInfo holds these view changes and takes the listener, view and join point in
 * the order onClick stores them in its argument array.
 */
package com.talratra.module.user.view.blueprint

import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.R
import app.aspect.AspectManager
import app.common.util.dpToPxInt
import app.blueprint.patch.UserBlueprintFragmentDPatch
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ExpandInfoClickListener(@JvmField val fragment: UserBlueprintFragment, @JvmField val builder: SpannableStringBuilder) : View.OnClickListener {
    companion object {
        private var joinPoint: JoinPoint.StaticPart? = null

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            // Robust hot-fix hook
            if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 9765, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("UserBlueprintFragment.kt", ExpandInfoClickListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.user.view.blueprint.UserBlueprintFragment\$initUserInfo\$1", "android.view.View", "it", "", "void"), 119)
        }

        @JvmStatic
        fun expandInfo(listener: ExpandInfoClickListener, view: View?, joinPoint: JoinPoint?) {
            (listener.fragment.`_$_findCachedViewById`(R.id.tv_desc) as TextView).maxLines = 2
            (listener.fragment.`_$_findCachedViewById`(R.id.tv_desc) as TextView).text = listener.builder
            // The margin is written into the scroll view's existing layout params object, so the
            // params are changed in place and not replaced.
            val layout = (listener.fragment.`_$_findCachedViewById`(R.id.sv_user) as NestedScrollView).layoutParams as ViewGroup.MarginLayoutParams
            layout.bottomMargin = 0
            (listener.fragment.`_$_findCachedViewById`(R.id.tv_retract) as TextView).visibility = View.GONE
            (listener.fragment.`_$_findCachedViewById`(R.id.cl_userInfo) as ConstraintLayout).layoutParams.height = dpToPxInt(120)
            (listener.fragment.`_$_findCachedViewById`(R.id.sv_user) as NestedScrollView).setPadding(0, 0, 0, 0)
            (listener.fragment.`_$_findCachedViewById`(R.id.cl_userInfo) as ConstraintLayout).setBackgroundResource(R.drawable.rect_solid_001a1b1f_ff1a1b1f)
        }
    }

    override fun onClick(view: View?) {
        // Robust hot-fix hook
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 9764, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // the click body runs through the aspect's around advice
        val point = Factory.makeJP(joinPoint, this, this, view)
        val aspect = AspectManager.aspectOf()
        // As in the other listeners, the argument order is listener, view, join point, matching
        // expandInfo's parameters.
        val args = arrayOf<Any?>(this, view, point)
        aspect.aroundClick(UserBlueprintFragmentDPatch(args).linkClosureAndJoinPoint(69648))
    }
}
