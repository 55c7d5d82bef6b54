/*
 * Makes a click move the fragment to the picture at this listener's position. switchPicture calls
 * the fragment's selectIndex and then the static updatePicture with that position. It then reads
 * the fragment's currentIndex back to set the pager page and the page label, and finally calls
 * refreshPage. As in the sibling listeners, onClick runs a Robust patch check first and then gives
 * the around advice a join point built from the class's static part.
 */
package com.talratra.module.user.view.blueprint

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.R
import app.aspect.AspectManager
import app.blueprint.patch.UserBlueprintFragmentBPatch
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class PageSwitchClickListener(@JvmField val fragment: UserBlueprintFragment, @JvmField val position: Int, @JvmField val index: Int, @JvmField val label: String) : View.OnClickListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            // Robust hot-fix hook
            if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 9759, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("UserBlueprintFragment.kt", PageSwitchClickListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.user.view.blueprint.UserBlueprintFragment\$initBottom\$\$inlined\$run\$lambda\$1", "android.view.View", "it", "", "void"), 191)
        }

        @JvmStatic
        fun switchPicture(listener: PageSwitchClickListener, view: View?, joinPoint: JoinPoint?) {
            listener.fragment.selectIndex(listener.position)
            UserBlueprintFragment.updatePicture(listener.fragment, listener.position)
            (listener.fragment.`_$_findCachedViewById`(R.id.vp_pic) as ViewPager)
                .setCurrentItem(listener.fragment.currentIndex)
            (listener.fragment.`_$_findCachedViewById`(R.id.tv_page) as TextView)
                .text = "${(listener.fragment.currentIndex + 1)}/${listener.fragment.detail.img?.size ?: 0}"
            UserBlueprintFragment.refreshPage(listener.fragment)
        }
    }

    override fun onClick(view: View?) {
        // Robust hot-fix hook
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 9758, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // the click body runs through the aspect's around advice
        val point = Factory.makeJP(joinPoint, this, this, view)
        val aspect = AspectManager.aspectOf()
        // The argument order is listener, view, join point, which is the parameter order of
        // switchPicture.
        val args = arrayOf<Any?>(this, view, point)
        aspect.aroundClick(UserBlueprintFragmentBPatch(args).linkClosureAndJoinPoint(69648))
    }
}
