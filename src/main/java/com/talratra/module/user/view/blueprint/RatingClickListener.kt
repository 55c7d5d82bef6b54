/*
 * Handles a tap on one of the five rating faces in the comment row (ll_comment) of the
 * send-blueprint screen. Each listener holds the zero-based index of its face and the activity.
 * onClick goes through the same PatchProxy check and AspectJ around-advice path as the other click
 * listeners here, using a static part built once in the companion init, and the advice ends in
 * applyRating. applyRating stores a score string equal to the index plus one, redraws the icons of
 * all five faces, tags each face with its drawable id and then calls updateStatus on the activity.
 */
package com.talratra.module.user.view.blueprint

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.aspect.AspectManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.R
import app.blueprint.patch.SendBlueprintActivityAPatch
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * rating is the tapped face's index, 0 to 4; any other value matches no branch, so only
 * updateStatus runs.
 */
class RatingClickListener(val rating: Int, val activity: SendBlueprintActivity) :
    View.OnClickListener {

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * The static part is shared by every instance and stays null if a patch replaces
         * initJoinPoints.
         */
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            if (PatchProxy.proxy(emptyArray<Any>(), null, changeQuickRedirect, true, 9660,
                            emptyArray<Class<*>?>(), Void.TYPE).isSupported
            ) {
                return
            }
            val factory = Factory("SendBlueprintActivity.kt",
                    RatingClickListener::class.java
            )
            // Describes the advised method as a void onClick(View); the last argument is the
            // source line recorded in the static part.
            clickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("11",
                            "onClick",
                            "com.talratra.module.user.view.blueprint.SendBlueprintActivity\$initComment\$\$inlined\$repeat\$lambda\$1",
                            "android.view.View",
                            "it",
                            "",
                            "void"
                    ),
                    316
            )
        }

        /**
         * Static, so the listener comes in as $this; the joinPoint parameter is not read.
         */
        @JvmStatic
        fun applyRating(`$this`: RatingClickListener, it: View, joinPoint: JoinPoint) {
            val activity = `$this`.activity
            // Ratings change only while status is null and editing is unlocked; otherwise the tap
            // is ignored and updateStatus is not called either.
            if (activity.status == null && !activity.isEditLocked()) {
                when (`$this`.rating) {
                    // Example: tapping the first face sets score "1" and shows the annoyed icon on
                    // child 0 only, with children 1 to 4 normal.
                    0 -> {
                        activity.score = "1"
                        // Children are found by position on each pass, so their order inside
                        // ll_comment decides which face is which.
                        for (i in 0..4) {
                            val ratingView = activity.findViewById<LinearLayout>(
                                    R.id.ll_comment
                            )
                                    .getChildAt(i)
                            val resId = if (i <= 0) R.mipmap.yao_ic_comment_annoyed else R.mipmap.yao_ic_comment_normal
                            ratingView.findViewById<ImageView>(R.id.iv_blueprint_comment)
                                    .setImageResource(resId)
                            // The drawable id is stored as the child's tag, so each face records
                            // which icon it is showing.
                            ratingView.tag = resId
                        }
                    }
                    1 -> {
                        activity.score = "2"
                        for (i in 0..4) {
                            val ratingView = activity.findViewById<LinearLayout>(
                                    R.id.ll_comment
                            )
                                    .getChildAt(i)
                            // Index 1: children 0 and 1 show annoyed, and children 2 to 4 show
                            // normal.
                            val resId = if (i <= 1) R.mipmap.yao_ic_comment_annoyed else R.mipmap.yao_ic_comment_normal
                            ratingView.findViewById<ImageView>(R.id.iv_blueprint_comment)
                                    .setImageResource(resId)
                            ratingView.tag = resId
                        }
                    }
                    2 -> {
                        activity.score = "3"
                        for (i in 0..4) {
                            val ratingView = activity.findViewById<LinearLayout>(
                                    R.id.ll_comment
                            )
                                    .getChildAt(i)
                            // Index 2: children 0 to 2 show smile, and children 3 and 4 show
                            // normal.
                            val resId = if (i <= 2) R.mipmap.yao_ic_comment_smile else R.mipmap.yao_ic_comment_normal
                            ratingView.findViewById<ImageView>(R.id.iv_blueprint_comment)
                                    .setImageResource(resId)
                            ratingView.tag = resId
                        }
                    }
                    3 -> {
                        activity.score = "4"
                        for (i in 0..4) {
                            val ratingView = activity.findViewById<LinearLayout>(
                                    R.id.ll_comment
                            )
                                    .getChildAt(i)
                            // Index 3: children 0 to 3 show well, and only child 4 shows normal.
                            val resId = if (i <= 3) R.mipmap.yao_ic_comment_well else R.mipmap.yao_ic_comment_normal
                            ratingView.findViewById<ImageView>(R.id.iv_blueprint_comment)
                                    .setImageResource(resId)
                            ratingView.tag = resId
                        }
                    }
                    4 -> {
                        activity.score = "5"
                        // Index 4: all five children show satisfied and none shows normal.
                        for (i in 0..4) {
                            val ratingView = activity.findViewById<LinearLayout>(
                                    R.id.ll_comment
                            )
                                    .getChildAt(i)
                            ratingView.findViewById<ImageView>(R.id.iv_blueprint_comment)
                                    .setImageResource(R.mipmap.yao_ic_comment_satisfied)
                            ratingView.tag = R.mipmap.yao_ic_comment_satisfied
                        }
                    }
                }
                // Runs only after the score and all icons have been updated.
                SendBlueprintActivity.updateStatus(`$this`.activity)
            }
        }
    }

    override fun onClick(view: View) {
        try {
            if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 9659,
                            arrayOf(View::class.java), Void.TYPE
                    ).isSupported
            ) {
                return
            }
            // A new join point is made on each click, with the listener as this and target and the
            // view as its argument.
            val joinPoint: JoinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
            val aspect = AspectManager.aspectOf()
            val aspectParams: Array<Any?> = arrayOf(this, view, joinPoint)
            // The click is run through the aspect's around advice, which calls applyRating
            aspect.aroundOnClick(SendBlueprintActivityAPatch(aspectParams).linkClosureAndJoinPoint(69648))
        } catch (t: Throwable) {
            // Throwables are rethrown unchanged.
            throw t
        }
    }

}
