/*
 * Opens the model's open_618 link on click by way of an aspect. onClick packages the click into an
 * AspectJ join point and hands it to AspectManager's around-click handling, while handleOpenClick
 * holds the link-opening step.
 */
package com.talratra.view.main

import android.view.View
import app.aspect.AspectManager
import app.guard.LinkRouter
import com.talratra.model.MainModel
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import patch.main.MainFragmentInitViewModelObserversPatch

/**
 * 点击时打开 MainModel 中 open_618 对应的链接
 */
class OpenClickListener(val model: MainModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        val joinPoint = Factory.makeJP(staticPart, this, this, v)
        // The listener, the view and the join point are passed as one array to the patch, and its
        // linked closure is what aroundClick receives.
        AspectManager.aspectOf().aroundClick(MainFragmentInitViewModelObserversPatch(arrayOf(this, v, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Built once in the companion, this static part describes onClick's signature, so every
         * click's join point shares it.
         */
        private val staticPart: JoinPoint.StaticPart = Factory("MainFragment.kt", OpenClickListener::class.java).let {
            it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.view.main.OpenClickListener", "android.view.View", "v", "", "void"), 0)
        }

        @JvmStatic
        fun handleOpenClick(listener: OpenClickListener, v: View?, joinPoint: JoinPoint) {
            LinkRouter.openLink(listener.model.open_618)
        }
    }
}
