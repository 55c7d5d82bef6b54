/*
 * Builds the view binder for the blueprint album screen and wires its callbacks back to the
 * activity. Each invoke first offers the call to an installed ChangeQuickRedirect, which returns
 * its own binder if it supports the method. Otherwise a new binder is seeded with the activity's
 * choose number and given three listeners. Preview and selection-count events go straight to the
 * activity. An unselect renumbers the remaining choices in the first folder, so the folder's items
 * and the binder's selected models keep matching numbers.
 */
package com.talratra.module.camera

import com.talratra.module.user.model.AlbumModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.Lambda

class AlbumBinderFactory(private val activity: BlueprintAlbumActivity) : Lambda<BlueprintAlbumViewBinder>(0), Function0<BlueprintAlbumViewBinder> {

   companion object {
      @JvmField
      var changeQuickRedirect:ChangeQuickRedirect?=null
   }
   /**
    * Creates a new binder on every call and caches nothing, so a caller that needs one shared
    * binder must keep the result.
    */
   override fun invoke(): BlueprintAlbumViewBinder {
      if (changeQuickRedirect!=null&&PatchProxy.isSupport(arrayOfNulls<Any>(0),this as Any,changeQuickRedirect,false,4344,arrayOfNulls<Class<*>>(0),BlueprintAlbumViewBinder::class.java)) {
         return PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this as Any, changeQuickRedirect, false, 4344, arrayOfNulls<Class<*>>(0), BlueprintAlbumViewBinder::class.java) as BlueprintAlbumViewBinder
      } else {
         val binder: BlueprintAlbumViewBinder = BlueprintAlbumViewBinder()
         binder.applyChooseNum(BlueprintAlbumActivity.peekChooseNum(activity))
         binder.doOnPreview(object : Function1<Int, Unit> {
            override fun invoke(p1: Int) {
               if (PatchProxy.isSupport(arrayOf<Any>(p1), this,changeQuickRedirect,false,4345,arrayOf<Class<*>?>(Int::class.java),Void.TYPE)) {
                  PatchProxy.accessDispatch(arrayOf<Any>(p1), this, changeQuickRedirect, false, 4345, arrayOf<Class<*>?>(Int::class.java), Void.TYPE)
               } else {
                  BlueprintAlbumActivity.invokeGoToPreview(activity, p1)
               }
            }
         })
         binder.doOnSelectCountChange(object : Function1<Int,Unit> {
            override fun invoke(p1: Int) {
               if (PatchProxy.isSupport(arrayOf<Any>(p1), this,changeQuickRedirect,false,4346,arrayOf<Class<*>?>(Int::class.java),Void.TYPE)) {
                  PatchProxy.accessDispatch(arrayOf<Any>(p1), this, changeQuickRedirect, false, 4346, arrayOf<Class<*>?>(Int::class.java), Void.TYPE)
               } else {
                  BlueprintAlbumActivity.invokeUpdateConfirmButton(activity, p1)
               }
            }
         })
         binder.doOnUnselect(object : Function1<AlbumModel,Unit> {
            override fun invoke(p1: AlbumModel) {
               if (PatchProxy.isSupport(arrayOf<Any>(p1), this,changeQuickRedirect,false,4347,arrayOf<Class<*>?>(AlbumModel::class.java),Void.TYPE)) {
                  PatchProxy.accessDispatch(arrayOf<Any>(p1), this, changeQuickRedirect, false, 4347, arrayOf<Class<*>?>(AlbumModel::class.java), Void.TYPE)
               } else {
                  // Only folder index 0 is renumbered. An empty folder list throws here, and a
                  // null item list skips the renumbering.
                  val model: List<AlbumModel>? = BlueprintAlbumActivity.peekListFloders(activity).get(0).list
                  if (model != null) {
                     val folderIterator: Iterator<AlbumModel> = model.iterator()
                     // Every folder item is compared with every selected model, so the work grows
                     // with folder size times selection size.
                     while (folderIterator.hasNext()) {
                        val item: AlbumModel = folderIterator.next()
                        val selectedIterator: Iterator<AlbumModel> = binder.selectedModels().iterator()
                        while (selectedIterator.hasNext()) {
                           val selectModel: AlbumModel = selectedIterator.next()
                           // Shift down the numbers chosen after the removed item
                           if (selectModel.uriString == item.uriString && item.choose_num > p1.choose_num) {
                              val cNum: Int = item.choose_num - 1
                              item.choose_num = cNum
                              selectModel.choose_num = cNum
                           }
                        }
                     }
                  }
               }
            }
         })
         return binder
      }
   }
}
