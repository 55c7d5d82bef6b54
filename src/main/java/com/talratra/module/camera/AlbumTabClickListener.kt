package com.talratra.module.camera

import android.view.View
import android.widget.TextView
import app.aspect.AspectManager
import app.common.util.setTextColorRes
import app.patch.camera.BlueprintAlbumActivityFourthClickPatch
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class AlbumTabClickListener (private val activity: BlueprintAlbumActivity): View.OnClickListener {
    companion object {
        private var clickJoinPoint:JoinPoint.StaticPart?=null
        @JvmField
        var changeQuickRedirect:ChangeQuickRedirect?=null

        init { initJoinPoints()
        }

        @JvmStatic
        fun onClickBody(listener:AlbumTabClickListener,v:View?,joinPoint:JoinPoint?){
            val tvAlbum:TextView=listener.activity.findViewById(R.id.tv_album)
            setTextColorRes(tvAlbum,R.color.color_ffffff)
            val tvTakePhoto:TextView=listener.activity.findViewById(R.id.tv_takephoto)
            setTextColorRes(tvTakePhoto,R.color.color_999999)
        }
        /**
         * Runs once from the companion init. The signature names BlueprintAlbumActivity$initView$5
         * so aspects match this click as that lambda's onClick.
         */
        private fun initJoinPoints() {
            if (PatchProxy.proxy(arrayOf<Any>(),null,changeQuickRedirect,true,4362,arrayOf<Class<*>>(),Void.TYPE).isSupported) {
                return
            }
            val factory:Factory=Factory("BlueprintAlbumActivity.kt",AlbumTabClickListener::class.java)
            clickJoinPoint=factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("11","onClick","com.talratra.module.camera.BlueprintAlbumActivity\$initView\$5","android.view.View","it","","void"),216)
        }
    }
    /**
     * A Robust patch for id 4361 replaces the whole click. Otherwise a join point is built and the
     * click goes through AspectManager.aroundOnClick, with state ordered as in onClickBody's
     * parameters.
     */
    override fun onClick(v: View?) {
        if (changeQuickRedirect!=null&&PatchProxy.isSupport(arrayOf<Any?>(v),this,changeQuickRedirect,false,4361,arrayOf<Class<*>?>(View::class.java),Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(v), this, changeQuickRedirect, false, 4361, arrayOf<Class<*>?>(View::class.java), Void.TYPE)
            return
        }
        val joinPoint:JoinPoint = Factory.makeJP(clickJoinPoint,this,this,v)
        val aspectManager:AspectManager = AspectManager.aspectOf()
        val state:Array<Any?> = arrayOfNulls(3)
        state[0] = this
        state[1] = v
        state[2] = joinPoint
        aspectManager.aroundOnClick(BlueprintAlbumActivityFourthClickPatch(state).linkClosureAndJoinPoint(69648))
    }
}
