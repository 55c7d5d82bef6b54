/*
 * Builds the preview tile binder for each chosen blueprint image, copying the activity's status
 * and image size onto it. Its delete listener edits the activity's item list and uri list in step,
 * restores the add tile when needed and then refreshes the grid. As elsewhere, PatchProxy may
 * replace either the factory call or the delete body.
 */
package com.talratra.module.user.view.blueprint

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.itemviewbinder.BlueprintPreviewVB
import com.talratra.module.user.model.SendBluePrintAddModel

class BlueprintPreviewVbFactory(private val activity: SendBlueprintActivity) : () -> BlueprintPreviewVB{

    companion object{
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(): BlueprintPreviewVB {
        val result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 9656, emptyArray<Class<*>>(), BlueprintPreviewVB::class.java)
        if (result.isSupported) {
            return result.result as BlueprintPreviewVB
        }
        return BlueprintPreviewVB().apply {
            verifyStatus = activity.status
            imageSize = activity.getImageSize()
            onDeleteListener = {
                if (!PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 9657, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
                    // The same index is removed from both lists, which keeps image items and uris
                    // aligned by position.
                    activity.getItems().removeAt(it)
                    activity.blueprintUris?.removeAt(it)
                    // If the grid was full (six images, no add tile), the deletion frees a slot,
                    // so an add tile is appended at the end.
                    if (activity.getItems().last() !is SendBluePrintAddModel) {
                        activity.getItems().add(SendBluePrintAddModel(""))
                    }
                    // The refresh comes after both list edits so the grid redraws the final
                    // contents, and only then is updateStatus called.
                    SendBlueprintActivity.getAdapter(activity).notifyDataSetChanged()
                    SendBlueprintActivity.updateStatus(activity)
                }
            }
        }
    }


}
