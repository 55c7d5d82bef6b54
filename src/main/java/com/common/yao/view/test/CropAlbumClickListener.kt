/*
 * Handles the crop button by passing the click to AspectManager's aroundClick inside an
 * AlbumTestClickAction that carries the listener, the view and a join point. navigateToCropAlbum
 * opens the album route with crop set to true, and greenChannel skips the router's interceptors.
 */
package com.common.yao.view.test

import android.view.View
import app.aspect.AspectManager
import app.yao.test.action.AlbumTestClickAction
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import com.alibaba.android.arouter.launcher.ARouter

object CropAlbumClickListener: View.OnClickListener {

    /**
     * Built once for the object and reused, so each click only has to create its own join point.
     */
    private val joinPoint: JoinPoint.StaticPart = Factory("AlbumTestActivity.kt", CropAlbumClickListener::class.java).let {
        it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.common.yao.view.test.AlbumTestActivity\$initView\$1", "android.view.View", "it", "", "void"), 0)
    }

    fun navigateToCropAlbum() {
        ARouter.getInstance().build("/camera/album")
            .withBoolean("crop", true)
            .greenChannel()
            .navigation()
    }

    override fun onClick(v: View?) {
        val args = arrayOf<Any?>(this, v, Factory.makeJP(joinPoint, this, this, v))
        AspectManager.aspectOf().aroundClick(AlbumTestClickAction(args).linkClosureAndJoinPoint(69648))
    }
}
