/*
 * Clears the nickname field of ResetNameActivity when its clear icon is tapped, but sends each tap
 * through the click aspect first. onClick packs itself, the view and a join point made from the
 * shared static part into an argument array, wraps that in a ResetNameTask and passes it to
 * aroundClick; clearText holds the body that empties the field.
 */
package com.talratra.module.user.view.account

import android.view.View
import app.aspect.AspectManager
import kotlinx.android.synthetic.main.user_activity_reset_name.*
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import user.account.tasks.ResetNameTask

class ClearTextClickListener(private val activity: ResetNameActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // The click body runs through the click aspect's around advice
        val args = arrayOf<Any?>(this, view, Factory.makeJP(joinPoint, this, this, view))
        AspectManager.aspectOf().aroundClick(ResetNameTask(args).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Built once when the companion loads and shared by every listener; each click makes a new
         * join point from it.
         */
        private val joinPoint: JoinPoint.StaticPart = Factory("ResetNameActivity.kt", ClearTextClickListener::class.java).let {
            it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.user.view.account.ResetNameActivity\$initView\$3", "android.view.View", "it", "", "void"), 0)
        }

        @JvmStatic
        fun clearText(listener: ClearTextClickListener, view: View, joinPoint: JoinPoint) {
            // Empty text makes the activity's TextWatcher hide the clear icon again.
            listener.activity.et_name.setText("")
        }
    }
}
