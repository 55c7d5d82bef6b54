/*
 * Opens the folder picker below the toolbar on either album screen. For an AlbumActivity it shows
 * the activity's pop window directly. For any other activity, PatchProxy gets the first chance to
 * take the click; if it does not, this listener, the view and a join point are wrapped in a
 * BlueprintAlbumActivityClickPatch and passed to AspectManager. onClickBody takes the same three
 * values and shows the blueprint activity's ToolbarHelper below its toolbar.
 */
package com.talratra.module.camera

import android.view.View
import androidx.appcompat.widget.Toolbar
import app.aspect.AspectManager
import app.patch.camera.BlueprintAlbumActivityClickPatch
import com.common.yao.view.base.YaoActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/** Shows the folder list under the toolbar of the album or of the blueprint album ([activity] is either). */
class PopClickListener<T : YaoActivity<*>>(val activity: T) : View.OnClickListener {
   companion object {
      /**
       * Built once by the companion's init before any click, and stays null if PatchProxy takes
       * initJoinPoints.
       */
      private var clickJoinPoint: JoinPoint.StaticPart? = null

      @JvmField
      var changeQuickRedirect: ChangeQuickRedirect? = null

      init {
         initJoinPoints()
      }

      @JvmStatic
      fun onClickBody(listener: PopClickListener<BlueprintAlbumActivity>, v: View?, joinPoint: JoinPoint?) {
         val toolbarHelper: ToolbarHelper = BlueprintAlbumActivity.peekToolbarHelper(listener.activity)
         toolbarHelper.showBelow(listener.activity.findViewById<Toolbar>(R.id.toolbar))
      }

      private fun initJoinPoints() {
      if (PatchProxy.proxy(arrayOf<Any>(),null,changeQuickRedirect,true,4350,arrayOf<Class<*>>(),Void.TYPE).isSupported) {
      return
      }
      val factory: Factory = Factory("BlueprintAlbumActivity.kt",PopClickListener::class.java)
      clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "onClick", "com.talratra.module.camera.BlueprintAlbumActivity\$initPop\$2", "android.view.View", "it", "", "void"), 300)
   } }

   override fun onClick(v: View?) {
      val activity = this.activity
      if (activity is AlbumActivity) {
         // Finds the toolbar through the activity's cached view lookup and casts it, so the layout
         // must contain a Toolbar with that id.
         AlbumActivity.peekPopWindow(activity).showBelow(activity.`_$_findCachedViewById`(R.id.toolbar) as Toolbar)
         return
      }
      if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 4349, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
         return
      }
      val joinPoint: JoinPoint = Factory.makeJP(clickJoinPoint, this, this, v)
      val aspectManager: AspectManager = AspectManager.aspectOf()
      // The order is listener, view, join point, which matches onClickBody's parameters.
      val state: Array<Any?> = arrayOfNulls(3)
      state[0] = this
      state[1] = v
      state[2] = joinPoint
      aspectManager.aroundOnClick(BlueprintAlbumActivityClickPatch(state).linkClosureAndJoinPoint(69648))
   }
}
