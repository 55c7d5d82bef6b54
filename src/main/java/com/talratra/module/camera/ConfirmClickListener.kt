/*
 * Handles the confirm tap of three picture pickers and picks the path by the activity's runtime
 * type. An AlbumActivity is handled inline. For a PreviewAlbumActivity or any other activity,
 * PatchProxy gets the first chance to take the call; if it does not, this listener, the view and a
 * join point are wrapped in a patch object and passed to AspectManager. onClickBody and
 * confirmSelection take that same triple and hold the blueprint and preview confirm logic. The
 * companion's init builds the static join-point parts once, before any click uses them.
 */
package com.talratra.module.camera

import android.app.Activity
import android.content.Intent
import android.view.View
import app.aspect.AspectManager
import com.common.base.util.ToastUtils
import app.patch.camera.BlueprintAlbumActivityThirdClickPatch
import app.patch.camera.PreviewAlbumActivityBPatch
import com.common.yao.view.base.YaoActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Confirms the pictures chosen in the album, the blueprint album or the album preview ([activity]
 * is one of them).
 */
class ConfirmClickListener<T : YaoActivity<*>>(val activity: T) : View.OnClickListener {

   companion object {
      /**
       * Static part for the blueprint click, built in initJoinPoints and read in the last branch
       * of onClick.
       */
      private var clickJoinPoint:JoinPoint.StaticPart?=null

      /**
       * Static part for the preview click, built in initPreviewJoinPoints.
       */
      private var joinPoint: JoinPoint.StaticPart? = null
      @JvmField
      var changeQuickRedirect:ChangeQuickRedirect?=null

      init { initJoinPoints()
         initPreviewJoinPoints()
      }

      @JvmStatic
      fun onClickBody(listener:ConfirmClickListener<BlueprintAlbumActivity>,v:View?,joinPoint:JoinPoint?){ if (BlueprintAlbumActivity.peekAlbumBinder(listener.activity).selectedModels().size>0) {
         // With sendBlueprintAdd, the uris go back to the caller as the "blueprint_uris" result
         // extra; otherwise they go to the send-blueprint route along with the order and goods
         // fields.
         if(listener.activity.sendBlueprintAdd){
            val blueprintUris = ArrayList<String>()
            BlueprintAlbumActivity.peekAlbumBinder(listener.activity).selectedModels().forEach{ it -> blueprintUris.add(it.uriString) }
            val intent = Intent()
            intent.putStringArrayListExtra("blueprint_uris", blueprintUris)
            listener.activity.setResult(Activity.RESULT_OK, intent)
         }else{
            val blueprintUris = ArrayList<String>()
            BlueprintAlbumActivity.peekAlbumBinder(listener.activity).selectedModels().forEach{ it -> blueprintUris.add(it.uriString) }
            ARouter.getInstance().build("/user/send_blueprint")
                  .withStringArrayList("blueprint_uris", blueprintUris)
                  .withString("order_number", listener.activity.orderNumber).withString("goods_id", listener.activity.goodsId)
                  .withString("goods_title", listener.activity.goodsTitle).withString("goods_img", listener.activity.goodsImg)
                  .withString("blueprint_rule", listener.activity.blueprintRule).navigation()
         }
         // Both branches reach this line, so the picker closes after it either returns a result or
         // opens the next screen.
         listener.activity.finish()
      } else {
         ToastUtils.show("你还没有选择照片")
      }
      }
private fun initJoinPoints(){
// If PatchProxy reports the call as supported, the method returns and clickJoinPoint stays null.
if (PatchProxy.proxy(arrayOf<Any>(),null,changeQuickRedirect,true,4356,arrayOf<Class<*>>(),Void.TYPE).isSupported) {
return
}
val factory:Factory=Factory("BlueprintAlbumActivity.kt",ConfirmClickListener::class.java)
clickJoinPoint=factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("11","onClick","com.talratra.module.camera.BlueprintAlbumActivity\$initTitle\$2","android.view.View","it","","void"),351)
}

        private fun initPreviewJoinPoints() {
            if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 4532, arrayOf<Class<*>?>(), Void.TYPE).isSupported) return
            val factory = Factory("PreviewAlbumActivity.kt", ConfirmClickListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.camera.PreviewAlbumActivity\$initView\$2", "android.view.View", "it", "", "void"), 49)
        }

        @JvmStatic
        fun confirmSelection(listener: ConfirmClickListener<PreviewAlbumActivity>, `view`: View?, joinPoint: JoinPoint) {
            // Posts an ArrayList of the selected uris under "take_album", the same key the
            // AlbumActivity branch of onClick uses, then closes with RESULT_OK and no result data.
            if (listener.activity.model.selectedList.isNotEmpty()) {
                LiveEventBus.get("take_album", MutableList::class.java)
                    .post(ArrayList<String?>().apply {
                        listener.activity.model.selectedList.forEach {
                            add(it.uriString)
                        }
                    })
                listener.activity.setResult(Activity.RESULT_OK)
                listener.activity.finish()
            } else {
                ToastUtils.ToastHelper.show("你还没有选择照片")
            }
        }
   }
   override fun onClick(v: View?) {
         val activity = this.activity
         // Example: three chosen albums give three uri strings, posted as one list before the
         // activity finishes.
         if (activity is AlbumActivity) {
            val selectList = AlbumActivity.peekAlbumBinder(activity).getAlbums()
            if (selectList.size > 0) {
                val data = selectList.map { mode -> mode.uriString }
                LiveEventBus.get("take_album", List::class.java).post(data)
                activity.finish()
            } else {
                ToastUtils.showToast("你还没有选择照片")
            }
            return
         }
         if (activity is PreviewAlbumActivity) {
            val `view` = v
            // A supported patch takes the whole click, so no join point is built and no aspect
            // call is made.
            if (PatchProxy.proxy(arrayOf<Any?>(`view`), this, changeQuickRedirect, false, 4531, arrayOf<Class<*>?>(View::class.java), Void.TYPE).isSupported) return
            val joinPoint = Factory.makeJP(ConfirmClickListener.joinPoint, this, this, `view`)
            AspectManager.aspectOf().aroundClick(PreviewAlbumActivityBPatch(arrayOf<Any?>(this, `view`, joinPoint)).linkClosureAndJoinPoint(69648))
            return
         }
      // A null changeQuickRedirect skips the patch check and goes straight to the aspect call
      // below.
      if (changeQuickRedirect!=null&&PatchProxy.isSupport(arrayOf<Any?>(v),this,changeQuickRedirect,false,4355,arrayOf<Class<*>?>(View::class.java),Void.TYPE)) {
         PatchProxy.accessDispatch(arrayOf<Any?>(v), this, changeQuickRedirect, false, 4355, arrayOf<Class<*>?>(View::class.java), Void.TYPE)
         return
         }
         val joinPoint:JoinPoint = Factory.makeJP(clickJoinPoint,this,this,v)
         val aspectManager:AspectManager = AspectManager.aspectOf()
         // The state order is listener, view, join point, which matches the parameter order of
         // onClickBody.
         val state:Array<Any?> = arrayOfNulls(3)
         state[0] = this
         state[1] = v
         state[2] = joinPoint
         aspectManager.aroundOnClick(BlueprintAlbumActivityThirdClickPatch(state).linkClosureAndJoinPoint(69648))
   }
}
