/*
 * Handles the multi-select button the same way as the crop listener, but aroundClick receives an
 * AlbumTestBindAction. navigateToMultiAlbum opens the album route with choose_num set to 3 through
 * greenChannel.
 */
package com.common.yao.view.test

import android.view.View
import app.aspect.AspectManager
import app.yao.test.action.AlbumTestBindAction
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import com.alibaba.android.arouter.launcher.ARouter

object MultiChooseAlbumClickListener: View.OnClickListener {

    private val joinPoint: JoinPoint.StaticPart = Factory("AlbumTestActivity.kt", MultiChooseAlbumClickListener::class.java).let {
        it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.common.yao.view.test.AlbumTestActivity\$initView\$2", "android.view.View", "it", "", "void"), 0)
    }

    fun navigateToMultiAlbum() {
        ARouter.getInstance().build("/camera/album")
            .withInt("choose_num", 3)
            .greenChannel()
            .navigation()
    }

    override fun onClick(v: View?) {
        // The args array holds this listener, the clicked view and a join point built from the
        // shared static part, in that order.
        val args = arrayOf<Any?>(this, v, Factory.makeJP(joinPoint, this, this, v))
        AspectManager.aspectOf().aroundClick(AlbumTestBindAction(args).linkClosureAndJoinPoint(69648))
    }
}
