/*
 * Handles the album tab click on either the blueprint album or the blueprint camera activity, and
 * routes every click through the shared AspectManager click aspect. Class initialisation builds
 * two AspectJ static join points, one per host activity, and onClick picks one by the activity's
 * runtime type. Each branch first lets an installed ChangeQuickRedirect take the call. Otherwise
 * it builds a join point from the listener and view and hands it, wrapped with them in a patch
 * closure, to the aspect.
 */
package com.talratra.module.camera

import android.view.View
import android.widget.TextView
import app.aspect.AspectManager
import app.common.util.setTextColorRes
import app.patch.camera.BlueprintAlbumActivityFourthClickPatch
import app.patch.camera.BlueprintCameraActivitySeventhClickPatch
import com.common.yao.view.base.YaoActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * The album tab of the blueprint album and of the blueprint camera ([activity] is either): on the
 * camera it restyles the tabs, then closes the camera.
 */
class AlbumTabClickListener<T : YaoActivity<*>> (val activity: T): View.OnClickListener {
    companion object {
        /**
         * Static part for the album activity's click. It is set once during class initialisation
         * and read by every album-branch click.
         */
        private var clickJoinPoint:JoinPoint.StaticPart?=null
        private var cameraClickJoinPoint: JoinPoint.StaticPart? = null
        @JvmField
        var changeQuickRedirect:ChangeQuickRedirect?=null

        /**
         * Both static parts are built here, before any listener instance can receive a click.
         */
        init { initJoinPoints()
            initJoinPoint()
        }

        @JvmStatic
        fun onClickBody(listener:AlbumTabClickListener<BlueprintAlbumActivity>,v:View?,joinPoint:JoinPoint?){
            val tvAlbum:TextView=listener.activity.findViewById(R.id.tv_album)
            setTextColorRes(tvAlbum,R.color.color_ffffff)
            val tvTakePhoto:TextView=listener.activity.findViewById(R.id.tv_takephoto)
            setTextColorRes(tvTakePhoto,R.color.color_999999)
        }
        /**
         * Builds the album static part. If a redirect supports this method, it returns first and
         * clickJoinPoint stays null.
         */
        private fun initJoinPoints() {
            if (PatchProxy.proxy(arrayOf<Any>(),null,changeQuickRedirect,true,4362,arrayOf<Class<*>>(),Void.TYPE).isSupported) {
                return
            }
            val factory:Factory=Factory("BlueprintAlbumActivity.kt",AlbumTabClickListener::class.java)
            clickJoinPoint=factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("11","onClick","com.talratra.module.camera.BlueprintAlbumActivity\$initView\$5","android.view.View","it","","void"),216)
        }

        private fun initJoinPoint() {
            // A redirect that supports this method returns early, leaving cameraClickJoinPoint null for
            // all later clicks.
            if (PatchProxy.proxy(
                    arrayOfNulls<Any>(0),
                    null,
                    changeQuickRedirect,
                    true,
                    4443,
                    arrayOfNulls<Class<*>>(0),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            val factory: Factory = Factory(
                "BlueprintCameraActivity.kt",
                AlbumTabClickListener::class.java
            )
            cameraClickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.talratra.module.camera.BlueprintCameraActivity\$initView\$7",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                127
            )
        }

        /**
         * Click body, run by the woven closure
         */
        @JvmStatic
        fun handleClick(`object`: AlbumTabClickListener<BlueprintCameraActivity>, view: View, joinPoint: JoinPoint) {
            (`object`.activity.findCachedViewById(R.id.tv_album) as TextView).setTextColorRes(R.color.color_1f222a)
            (`object`.activity.findCachedViewById(R.id.tv_takephoto) as TextView).setTextColorRes(R.color.color_8f919c)
            `object`.activity.findCachedViewById(R.id.view_line_take).visibility = View.GONE
            `object`.activity.findCachedViewById(R.id.view_line_album).visibility = View.VISIBLE
            `object`.activity.finish()
        }
    }
    override fun onClick(v: View?) {
        // The branch is chosen by the activity's runtime type. Any other activity, including the
        // album screen, takes the album path below.
        if (activity is BlueprintCameraActivity) {
            // A null view throws here, before the redirect is consulted.
            val view = v!!
            if (PatchProxy.proxy(
                    arrayOf<Any>(view),
                    this,
                    changeQuickRedirect,
                    false,
                    4442,
                    arrayOf<Class<*>>(View::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // The join point pairs the camera static part with this listener as both this and
            // target, and with the clicked view as the argument.
            val closureAndJoinPoint: JoinPoint =
                Factory.makeJP(cameraClickJoinPoint, this, this, view)
            val linkClosureAndJoinPoint =
                BlueprintCameraActivitySeventhClickPatch(
                    arrayOf(
                        this,
                        view,
                        closureAndJoinPoint
                    )
                ).linkClosureAndJoinPoint(69648)
            AspectManager.aspectOf().aroundClick(linkClosureAndJoinPoint)
            return
        }
        // Album branch: the redirect is consulted only when one is installed, and if it supports
        // the call the original body is skipped.
        if (changeQuickRedirect!=null&&PatchProxy.isSupport(arrayOf<Any?>(v),this,changeQuickRedirect,false,4361,arrayOf<Class<*>?>(View::class.java),Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(v), this, changeQuickRedirect, false, 4361, arrayOf<Class<*>?>(View::class.java), Void.TYPE)
            return
        }
        val joinPoint:JoinPoint = Factory.makeJP(clickJoinPoint,this,this,v)
        val aspectManager:AspectManager = AspectManager.aspectOf()
        // The closure state holds the listener, the view and the join point, in that order.
        val state:Array<Any?> = arrayOfNulls(3)
        state[0] = this
        state[1] = v
        state[2] = joinPoint
        aspectManager.aroundOnClick(BlueprintAlbumActivityFourthClickPatch(state).linkClosureAndJoinPoint(69648))
    }
}
