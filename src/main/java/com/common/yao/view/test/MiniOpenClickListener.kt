/*
 * Handles a click on RNTestActivity's open button by reading the et_id field, opening its text
 * through MiniApi as a MiniOption path and saving the same text as a GoodsRecord history entry
 * through the activity's TestViewModel. onClick first lets PatchProxy decide whether a patch in
 * changeQuickRedirect takes the call, and returns if one does. Otherwise it builds a JoinPoint
 * from the static part prepared once in the companion initializer. It then passes an
 * RnTestClickAction closure to AspectManager's aroundOnClick advice.
 */
package com.common.yao.view.test

import android.text.TextUtils
import android.view.View
import android.widget.EditText

import com.common.yao.R
import com.common.yao.view.test.viewmodel.TestViewModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.torveria.duapp.modules.rn.MiniApi
import com.torveria.duapp.modules.rn.models.MiniOption

import app.aspect.AspectManager
import app.data.entity.GoodsRecord
import app.yao.test.action.RnTestClickAction

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class MiniOpenClickListener(private val activity: RNTestActivity) : View.OnClickListener {

    companion object {
        /**
         * Shared by onClick and initJoinPoint; PatchProxy reads it on every call to decide whether
         * a patch replaces the method.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null


        /**
         * Built once when the companion is first loaded and reused by every click to make a
         * per-call JoinPoint.
         */
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        private fun initJoinPoint() {
            // If a patch takes this call, no static part is built and joinPoint stays null for
            // every later click.
            if (PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 2074, arrayOfNulls<java.lang.Class<*>>(0) as Array<java.lang.Class<*>?>, Void.TYPE as Class<*>?).isSupported) {
                return
            }
            val factory = Factory("RNTestActivity.kt", MiniOpenClickListener::class.java)
            // The signature names RNTestActivity.kt and the activity's initView lambda, not this
            // class, so aspects reading the join point see those names.
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.common.yao.view.test.RNTestActivity\$initView\$3", "android.view.View", "it", "", "void"), 58)
        }


        /**
         * 执行点击
         */
        @JvmStatic
        fun performClick(listener: MiniOpenClickListener, view: View, joinPoint: JoinPoint) {
            val activity = listener.activity
            val id = R.id.et_id
            val text = activity.findViewById<EditText>(id)
            // TextUtils.isEmpty is true for null or zero length, so an empty field opens nothing
            // and records nothing; with "pages/home" typed, that path is opened and stored as
            // history.
            if (!TextUtils.isEmpty(text.text)) {
                val editText = listener.activity.findViewById<EditText>(id)
                val path = editText.text.toString()
                MiniApi.open(listener.activity, MiniOption(path))
                // The cast requires the activity's view model to be a TestViewModel; otherwise it
                // throws after the page has already been opened.
                val model = listener.activity.getViewModel() as TestViewModel
                val goodsRecord = GoodsRecord()
                goodsRecord.history = path
                model.insert(goodsRecord)
            }
        }


    }




    override fun onClick(view: View?) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 2073, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // A fresh JoinPoint per click, with this listener as both this and target and the clicked
        // view as its only argument.
        val joinPoint = Factory.makeJP(MiniOpenClickListener.joinPoint, this, this, view)
        val it = view
        // The aspect runs performClick through the closure
        AspectManager.aspectOf().aroundOnClick(RnTestClickAction(arrayOf(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

}
