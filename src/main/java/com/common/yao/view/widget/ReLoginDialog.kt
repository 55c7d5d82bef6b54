/*
 * Shows a centered re-login dialog whose tv_login button runs onConfirm and then dismisses the
 * dialog. The button's listener does not do this itself. Its onClick wraps the listener, the view
 * and a join point, built from a cached static part, into a ReLoginDialogTask and hands that to
 * AspectManager's aroundClick. The confirm-then-dismiss steps sit in the static handleClick.
 */
package com.common.yao.view.widget

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import app.aspect.AspectManager
import app.dialog.patch.ReLoginDialogTask
import com.common.base.util.ClipboardHelper
import com.common.base.view.widget.dialog.CenterDialog
import com.common.yao.R
import kotlinx.android.synthetic.main.dialog_re_login.view.*

class ReLoginDialog : CenterDialog() {

    var onConfirm = {}

    // The JvmName keeps this method from clashing with the setter generated for the onConfirm
    // property.
    @JvmName("setOnConfirmAction")
    fun setOnConfirm(onConfirm: () -> Unit) {
        this.onConfirm = onConfirm
    }

    override fun getLayoutId(): Int = R.layout.dialog_re_login

    override fun bindView(v: View) {
        super.bindView(v)
        init(ClipboardHelper.provider.dimensions()[0])
        v.tv_login.setOnClickListener(ConfirmClickListener(this))
    }

    class ConfirmClickListener(
        val dialog: ReLoginDialog
    ) : View.OnClickListener {

        override fun onClick(view: View?) = AspectManager.aspectOf().aroundClick(ReLoginDialogTask(arrayOf(this, view, Factory.makeJP(joinPoint, this, this, view))).linkClosureAndJoinPoint(69648))

        companion object {
            // Built once for the class and shared by every click, so each onClick only has to make
            // a fresh join point for its own view.
            private val joinPoint = onClickPart(ConfirmClickListener::class.java)

            @JvmStatic
            fun handleClick(listener: ConfirmClickListener, view: View?, jp: JoinPoint?) {
                listener.dialog.onConfirm()
                listener.dialog.dismiss()
            }
        }
    }

}

/** The static join point of a listener's onClick, as the woven code builds it. */
private fun onClickPart(cls: Class<*>): JoinPoint.StaticPart = Factory("ReLoginDialog.kt", cls).let {
    it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", cls.name, "android.view.View", "it", "", "void"), 0)
}
