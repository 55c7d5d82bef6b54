/*
 * Sends a click on the upload-blueprint button through AspectManager's aroundClick advice instead
 * of acting on it directly. onClick packs this listener, the clicked view and a join point made
 * from the shared static part into a SendBlueprintSuccessActivityBPatch. loadBlueprint takes those
 * same three values and asks the wrapped activity's view model to load blueprint details.
 */
package com.talratra.module.user.view.blueprint

import android.view.View
import app.aspect.AspectManager
import app.blueprint.patch.SendBlueprintSuccessActivityBPatch
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * @description 晒图上传
 */
class GoBlueprintClickListener(activity:SendBlueprintSuccessActivity) : View.OnClickListener {

    private val activity:SendBlueprintSuccessActivity
    init {
        this.activity=activity
    }

    companion object {
        /**
         * Built once per class and reused for every click, so each click only has to create the
         * dynamic join point.
         */
        private val joinPoint: JoinPoint.StaticPart = Factory("SendBlueprintSuccessActivity.kt", GoBlueprintClickListener::class.java).let {
            it.makeSJP("method-execution", it.makeMethodSig("11", "onClick",
                "com.talratra.module.user.view.blueprint.SendBlueprintSuccessActivity\$initView\$2", "android.view.View", "it", "", "void"), 45)
        }

        @JvmStatic
        fun loadBlueprint(listener: GoBlueprintClickListener, view: View, joinPoint: JoinPoint) {
            // A null comments_id becomes an empty string, so the request is still made, just
            // without an id.
            listener.activity.viewModel.loadBlueprintDetail(listener.activity.comments_id?:"")
        }
    }

    override fun onClick(p0: View?) {
        AspectManager.aspectOf().aroundClick(SendBlueprintSuccessActivityBPatch(arrayOf(this, p0, Factory.makeJP(joinPoint, this, this, p0))).linkClosureAndJoinPoint(69648))
    }
}
