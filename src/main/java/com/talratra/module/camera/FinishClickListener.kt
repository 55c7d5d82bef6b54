/*
 * Handles a click that closes the blueprint album activity, routing it through the shared
 * AspectManager click aspect. Class initialisation builds one AspectJ static join point describing
 * the activity's initTitle click lambda. Each onClick combines that static part with the listener
 * and view into a join point and hands it, wrapped in a patch closure, to aroundOnClick.
 * onClickBody holds the body itself, which finishes the activity.
 */
package com.talratra.module.camera

import android.view.View
import app.aspect.AspectManager
import app.patch.camera.BlueprintAlbumActivityLongClickPatch
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class FinishClickListener(private val activity: BlueprintAlbumActivity) : View.OnClickListener {

   companion object {
      private var clickJoinPoint:JoinPoint.StaticPart?=null
      @JvmField
      var changeQuickRedirect:ChangeQuickRedirect?=null

      init { initJoinPoints()
      }

      @JvmStatic
fun onClickBody(listener:FinishClickListener,v:View?,joinPoint:JoinPoint?){
listener.activity.finish()
      }

      /**
       * If a redirect supports this method, clickJoinPoint stays null for every later click.
       */
      private fun initJoinPoints(){
         if (PatchProxy.proxy(arrayOf<Any>(),null,changeQuickRedirect,true,4353,arrayOf<Class<*>>(),Void.TYPE).isSupported) {
            return
         }
         val factory:Factory=Factory("BlueprintAlbumActivity.kt",FinishClickListener::class.java)
         clickJoinPoint=factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("11","onClick","com.talratra.module.camera.BlueprintAlbumActivity\$initTitle\$1","android.view.View","it","","void"),348)
      }
   }
   override fun onClick(v: View?) {
      // When an installed redirect supports the click, it takes the call and the aspect is never
      // invoked.
      if (changeQuickRedirect!=null&&PatchProxy.isSupport(arrayOf<Any?>(v),this,changeQuickRedirect,false,4352,arrayOf<Class<*>?>(View::class.java),Void.TYPE)) {
         PatchProxy.accessDispatch(arrayOf<Any?>(v), this, changeQuickRedirect, false, 4352, arrayOf<Class<*>?>(View::class.java), Void.TYPE)
         return
      }
      val joinPoint:JoinPoint = Factory.makeJP(clickJoinPoint,this,this,v)
      val aspectManager:AspectManager = AspectManager.aspectOf()
      val state:Array<Any?> = arrayOfNulls(3)
      state[0] = this
      state[1] = v
      state[2] = joinPoint
      aspectManager.aroundOnClick(BlueprintAlbumActivityLongClickPatch(state).linkClosureAndJoinPoint(69648))
   }
}
