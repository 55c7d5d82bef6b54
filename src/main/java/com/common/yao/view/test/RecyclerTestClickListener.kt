/*
 * Handles the recycler test button. Unlike the other two listeners, it is a class that holds the
 * activity, because openRecyclerTest starts RecyclerTestActivity from that activity. Clicks go to
 * aroundClick wrapped in an AlbumTestLoadAction.
 */
package com.common.yao.view.test

import android.content.Intent
import android.view.View
import app.aspect.AspectManager
import app.yao.test.action.AlbumTestLoadAction
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class RecyclerTestClickListener(private val activity: AlbumTestActivity): View.OnClickListener {

    fun openRecyclerTest() {
        activity.startActivity(Intent(activity, RecyclerTestActivity::class.java))
    }

    override fun onClick(v: View?) {
        val args = arrayOf<Any?>(this, v, Factory.makeJP(joinPoint, this, this, v))
        AspectManager.aspectOf().aroundClick(AlbumTestLoadAction(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Kept in the companion, so every instance shares one static part while each click builds
         * its own join point.
         */
        private val joinPoint: JoinPoint.StaticPart = Factory("AlbumTestActivity.kt", RecyclerTestClickListener::class.java).let {
            it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.common.yao.view.test.AlbumTestActivity\$initView\$3", "android.view.View", "it", "", "void"), 0)
        }
    }
}
