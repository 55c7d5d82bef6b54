/*
 * Builds the add tile for the blueprint grid: a new SendBlueprintAddVB gets the activity's image
 * size, and its add listener opens the blueprint album for the slots still free. Each call first
 * asks PatchProxy whether a hot patch takes over, and if so returns the patch's result instead.
 */
package com.talratra.module.user.view.blueprint

import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.itemviewbinder.SendBlueprintAddVB

class BlueprintAddVbFactory(private val activity: SendBlueprintActivity) :
    () -> SendBlueprintAddVB {

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(): SendBlueprintAddVB {
        val result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 9654,
                emptyArray<Class<*>>(), SendBlueprintAddVB::class.java
        )
        if (result.isSupported) {
            return result.result as SendBlueprintAddVB
        }
        return SendBlueprintAddVB().apply {
            imageSize = activity.getImageSize()
            addListener = {
                if (!PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 9655,
                                emptyArray<Class<*>>(), Void.TYPE).isSupported
                ) {
                    // Taps do nothing while editing is locked.
                    if (!activity.isEditLocked()) {
                        // A null uri list counts as zero chosen, so with 2 images already chosen
                        // the album is asked for 4 more (6 - 2).
                        val chosen = activity.blueprintUris?.size ?: 0
                        // Opens the album for a result with request code 8, flagging that the
                        // launch comes from the add tile.
                        ARouter.getInstance().build("/camera/blueprint_album")
                                .withInt("choose_num", 6 - chosen)
                                .withBoolean("send_blueprint_add", true)
                                .navigation(activity, 8)
                    }
                }
            }
        }
    }


}
