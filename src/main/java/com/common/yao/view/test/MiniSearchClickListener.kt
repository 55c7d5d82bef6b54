/*
 * Does the same as MiniOpenClickListener for RNTestActivity's search button: the et_id text is
 * opened through MiniApi and stored as a GoodsRecord through the activity's TestViewModel. The
 * only differences are the closure type, RnTestBindAction, and the lambda named in the join point
 * signature. Each click first goes through a PatchProxy check on changeQuickRedirect. It then goes
 * through aroundOnClick advice from AspectManager, with a JoinPoint made from the static part that
 * the companion prepares when it loads.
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
import app.yao.test.action.RnTestBindAction

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class MiniSearchClickListener(private val activity: RNTestActivity) : View.OnClickListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null


        /**
         * Created once by initJoinPoint and shared by all instances, since it lives in the
         * companion.
         */
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        private fun initJoinPoint() {
            // When a patch claims this call, the static part is not created and later clicks build
            // their JoinPoint from null.
            if (PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 2077, arrayOfNulls<java.lang.Class<*>>(0) as Array<java.lang.Class<*>?>, Void.TYPE as Class<*>?).isSupported) {
                return
            }
            val factory = Factory("RNTestActivity.kt", MiniSearchClickListener::class.java)
            // Points at RNTestActivity's initView lambda in RNTestActivity.kt as the executing
            // method, so advice sees that method rather than this listener.
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.common.yao.view.test.RNTestActivity\$initView\$4", "android.view.View", "it", "", "void"), 66)
        }


        /**
         * 执行点击
         */
        @JvmStatic
        fun performClick(listener: MiniSearchClickListener, view: View, joinPoint: JoinPoint) {
            val activity = listener.activity
            val id = R.id.et_id
            val text = activity.findViewById<EditText>(id)
            // Nothing happens when the field is null or has zero length; for "search/list", that
            // path is opened and then added to history.
            if (!TextUtils.isEmpty(text.text)) {
                val editText = listener.activity.findViewById<EditText>(id)

                val path = editText.text.toString()
                MiniApi.open(listener.activity, MiniOption(path))
                // Throws if the activity's view model is not a TestViewModel, after MiniApi.open
                // has run.
                val model = listener.activity.getViewModel() as TestViewModel
                val goodsRecord = GoodsRecord()
                goodsRecord.history = path
                model.insert(goodsRecord)
            }
        }


    }




    override fun onClick(view: View?) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 2076, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Pairs the shared static part with this listener and the clicked view to make one
        // JoinPoint per click.
        val joinPoint = Factory.makeJP(MiniSearchClickListener.joinPoint, this, this, view)
        val it = view
        // The aspect runs performClick through the closure
        AspectManager.aspectOf().aroundOnClick(RnTestBindAction(arrayOf(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

}
