/*
 * Click listener whose onClick does no work itself: it builds a join point from the shared static
 * part and hands AspectManager's aroundClick a patch holding the handler, the view and that join
 * point. handleClick takes those same three values and asks the fragment's privacy check to run
 * the cart action and an action that loads the arrived-time popup. The fragment reference is
 * public so both actions can reach the fragment.
 */
package com.talratra.view.main

import android.view.View
import app.aspect.AspectManager
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import patch.main.MainFragmentInitView6Patch

class MainFragmentInitView6Handler(fragment: MainFragment) : View.OnClickListener {

    val fragment: MainFragment = fragment

    override fun onClick(view: View?) {
        val joinPoint = Factory.makeJP(staticPart, this, this, view)
        AspectManager.aspectOf().aroundClick(MainFragmentInitView6Patch(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Built once for the class and reused by every click; it describes onClick as a
         * method-execution join point.
         */
        private val staticPart: JoinPoint.StaticPart = Factory("MainFragment.kt", MainFragmentInitView6Handler::class.java).let {
            it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.view.main.MainFragmentInitView6Handler", "android.view.View", "view", "", "void"), 0)
        }

        @JvmStatic
        fun handleClick(handler: MainFragmentInitView6Handler, view: View?, joinPoint: JoinPoint) {
            // The clicked view is ignored; the privacy check receives the cart action and the reload after consent.
            handler.fragment.privacyUtils().checkPrivacy(MainFragmentInitView61(), MainFragmentInitView62(handler))
        }
    }

}
