package com.talratra.module.camera

import android.app.Activity
import android.content.Intent
import android.view.View
import app.aspect.AspectManager
import com.common.base.util.ToastUtils
import app.patch.camera.BlueprintAlbumActivityThirdClickPatch
import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ConfirmClickListener(private val activity: BlueprintAlbumActivity) : View.OnClickListener {

   companion object {
      private var clickJoinPoint:JoinPoint.StaticPart?=null
      @JvmField
      var changeQuickRedirect:ChangeQuickRedirect?=null

      init { initJoinPoints()
      }

      @JvmStatic
      fun onClickBody(listener:ConfirmClickListener,v:View?,joinPoint:JoinPoint?){ if (BlueprintAlbumActivity.peekAlbumBinder(listener.activity).selectedModels().size>0) {
         // If sendBlueprintAdd is set, the selected URIs return to the caller as the
         // "blueprint_uris" result. Otherwise they are forwarded to /user/send_blueprint.
         if(listener.activity.sendBlueprintAdd){
            val blueprintUris = ArrayList<String>()
            // The URI list keeps the order of selectedModels().
            BlueprintAlbumActivity.peekAlbumBinder(listener.activity).selectedModels().forEach{ it -> blueprintUris.add(it.uriString) }
            val intent = Intent()
            intent.putStringArrayListExtra("blueprint_uris", blueprintUris)
            listener.activity.setResult(Activity.RESULT_OK, intent)
         }else{
            val blueprintUris = ArrayList<String>()
            BlueprintAlbumActivity.peekAlbumBinder(listener.activity).selectedModels().forEach{ it -> blueprintUris.add(it.uriString) }
            // Passes on the five extras this activity received, under the same keys. Any of them
            // may be null if the launcher omitted it.
            ARouter.getInstance().build("/user/send_blueprint")
                  .withStringArrayList("blueprint_uris", blueprintUris)
                  .withString("order_number", listener.activity.orderNumber).withString("goods_id", listener.activity.goodsId)
                  .withString("goods_title", listener.activity.goodsTitle).withString("goods_img", listener.activity.goodsImg)
                  .withString("blueprint_rule", listener.activity.blueprintRule).navigation()
         }
         // Both branches finish. In the forward branch the send screen has already been requested.
         listener.activity.finish()
      } else {
         ToastUtils.show("你还没有选择照片")
      }
      }
private fun initJoinPoints(){
if (PatchProxy.proxy(arrayOf<Any>(),null,changeQuickRedirect,true,4356,arrayOf<Class<*>>(),Void.TYPE).isSupported) {
return
}
val factory:Factory=Factory("BlueprintAlbumActivity.kt",ConfirmClickListener::class.java)
clickJoinPoint=factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("11","onClick","com.talratra.module.camera.BlueprintAlbumActivity\$initTitle\$2","android.view.View","it","","void"),351)
}
   }
   override fun onClick(v: View?) {
      if (changeQuickRedirect!=null&&PatchProxy.isSupport(arrayOf<Any?>(v),this,changeQuickRedirect,false,4355,arrayOf<Class<*>?>(View::class.java),Void.TYPE)) {
         PatchProxy.accessDispatch(arrayOf<Any?>(v), this, changeQuickRedirect, false, 4355, arrayOf<Class<*>?>(View::class.java), Void.TYPE)
         return
         }
         val joinPoint:JoinPoint = Factory.makeJP(clickJoinPoint,this,this,v)
         val aspectManager:AspectManager = AspectManager.aspectOf()
         val state:Array<Any?> = arrayOfNulls(3)
         state[0] = this
         state[1] = v
         state[2] = joinPoint
         aspectManager.aroundOnClick(BlueprintAlbumActivityThirdClickPatch(state).linkClosureAndJoinPoint(69648))
   }
}
