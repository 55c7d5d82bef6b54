/*
 * Shows a centred dialog with a title, a content text and a confirm button from the
 * dialog_sale_finish layout. Callers store the title, content, title visibility and confirm
 * callback first, because bindView copies those fields into the views once. A confirm click goes
 * to AspectManager's aroundClick together with an AspectJ join point, and handleClick runs the
 * stored callback and then dismisses the dialog.
 */
package com.common.yao.view.widget

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import app.aspect.AspectManager
import app.dialog.patch.SaleFinishCenterDialogTask
import android.widget.TextView
import com.common.base.view.widget.dialog.CenterDialog
import com.common.yao.R

class SaleFinishCenterDialog : CenterDialog() {

    private var title: String? = null

    /**
     * Defaults to a no-op, so a confirm click with no callback set only dismisses the dialog.
     */
    private var onConfirm: () -> Unit = {}
    private var content: String? = null
    /**
     * When false, bindView sets the title to GONE, so it takes no layout space.
     */
    private var titleVisible = true

    override fun getLayoutId(): Int {
        return R.layout.dialog_sale_finish
    }

    /**
     * Setters called after this runs do not change the shown views, since the fields are read only
     * here.
     */
    override fun bindView(v: View) {
        super.bindView(v)

        v.findViewById<TextView>(R.id.tv_title).apply {
            text = title
            visibility = if (titleVisible) View.VISIBLE else View.GONE
        }
        v.findViewById<TextView>(R.id.tv_content).text = content

        v.findViewById<TextView>(R.id.tv_confirm)
            .apply {
                setOnClickListener(ConfirmClickListener(this@SaleFinishCenterDialog))
            }
    }

    class ConfirmClickListener(val dialog: SaleFinishCenterDialog) : View.OnClickListener {
        /**
         * The listener, the clicked view and a join point built from the shared static part are
         * wrapped into one task and handed to aroundClick.
         */
        override fun onClick(v: View) = AspectManager.aspectOf().aroundClick(SaleFinishCenterDialogTask(arrayOf(this, v, Factory.makeJP(joinPoint, this, this, v))).linkClosureAndJoinPoint(69648))

        companion object {
            // Built once for the class and reused on every click.
            private val joinPoint = onClickPart(ConfirmClickListener::class.java)

            @JvmStatic
            fun handleClick(listener: ConfirmClickListener, view: View, jp: JoinPoint?) {
                // The callback runs before dismiss.
                listener.dialog.onConfirm()
                listener.dialog.dismiss()
            }
        }
    }

    /**
     * 设置确定按钮
     * @param onConfirm 按钮点击回调
     */
    fun setPositionButton(title: String = "确认", onConfirm: () -> Unit = {}) {
        this.onConfirm = onConfirm
    }

    /**
     * Both this alias and setOnConfirm only replace the stored callback.
     */
    fun setButton(onConfirm: () -> Unit) = setPositionButton(onConfirm = onConfirm)

    fun setOnConfirm(onConfirm: () -> Unit) = setPositionButton(onConfirm = onConfirm)

    fun setContentText(content: String) {
        this.content = content
    }

    fun setTitleVisibility(visible: Boolean) {
        titleVisible = visible
    }

    fun getTitle(): String? {
        return title
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

/** The static join point of a listener's onClick, as the woven code builds it. */
private fun onClickPart(cls: Class<*>): JoinPoint.StaticPart = Factory("SaleFinishCenterDialog.kt", cls).let {
    // Describes an onClick method taking one View named it and returning void.
    it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", cls.name, "android.view.View", "it", "", "void"), 0)
}
