/*
 * Works like the other click handler but carries the message-center action: onClick builds a join
 * point from the shared static part and passes AspectManager's aroundClick a patch holding the
 * handler, the view and that join point. handleClick receives those three values and gives the
 * fragment's privacy check the message-center action plus an action that loads the arrived-time
 * popup. Both actions reach the fragment through the public field.
 */
package com.talratra.view.main

import android.view.View
import app.aspect.AspectManager
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import patch.main.MainFragmentInitView7Patch

class MainFragmentInitView7Handler(fragment: MainFragment) : View.OnClickListener {

    val fragment: MainFragment = fragment

    override fun onClick(view: View?) {
        val joinPoint = Factory.makeJP(staticPart, this, this, view)
        AspectManager.aspectOf().aroundClick(MainFragmentInitView7Patch(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Created once per class and shared by all clicks, describing onClick as a
         * method-execution join point.
         */
        private val staticPart: JoinPoint.StaticPart = Factory("MainFragment.kt", MainFragmentInitView7Handler::class.java).let {
            it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.view.main.MainFragmentInitView7Handler", "android.view.View", "view", "", "void"), 0)
        }

        @JvmStatic
        fun handleClick(handler: MainFragmentInitView7Handler, view: View?, joinPoint: JoinPoint) {
            // The clicked view is ignored; the privacy check receives the message-center action and the
            // reload after consent.
            handler.fragment.privacyUtils().checkPrivacy(MainFragmentInitView71(), MainFragmentInitView72(handler))
        }
    }

}
