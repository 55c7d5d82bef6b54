/*
 * Lists member privileges in a centred dialog. Callers set the title and the privilege groups
 * before the dialog binds, and bindView writes them into the layout, adding one TextView for each
 * group title and one for each privilege under it. The close button's click is wrapped with a join
 * point for AspectManager's aroundClick, and handleClick dismisses the dialog.
 */
package com.talratra.module.user.view.widget

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.aspect.AspectManager
import com.common.base.view.widget.dialog.CenterDialog
import com.talratra.module.user.R
import com.talratra.module.user.model.PrivilegeDetailInfoModel
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import patch.user.widget.UpgradeMemberDialogPatch

/** The member privileges in detail: each group's title and its privileges; "知道了" closes it. */
class UpgradeMemberDialog : CenterDialog() {
    /**
     * If nothing is set, bindView shows an empty title and no rows, only the close button.
     */
    private var title = ""
    private var privileges: List<PrivilegeDetailInfoModel> = emptyList()

    /**
     * bindView reads the title once, so it has to be set before binding; a later call does not
     * change the text already shown.
     */
    fun setTitle(title: String) {
        this.title = title
    }

    /**
     * The caller's list is stored as it is, not copied, and it is read when bindView runs.
     */
    fun setPrivileges(list: List<PrivilegeDetailInfoModel>) {
        privileges = list
    }

    override fun getLayoutId(): Int = R.layout.user_dialog_upgrade_member

    override fun bindView(v: View) {
        v.findViewById<TextView>(R.id.tv_title).text = title
        val box = v.findViewById<LinearLayout>(R.id.ll_privileges)
        // Rows are added to the box in list order: each group's title row comes before its
        // privileges.
        for (group in privileges) {
            box.addView(TextView(v.context).apply { text = group.title })
            // Each row is t, then a full-width colon, then c, and a null on either side shows as
            // empty: with t null and c "x" the row reads "：x". A group whose list is null shows
            // only its title.
            group.list?.forEach { p -> box.addView(TextView(v.context).apply { text = "${p.t ?: ""}：${p.c ?: ""}" }) }
        }
        v.findViewById<TextView>(R.id.tv_close).setOnClickListener(UpgradeMemberDialogHandler(this))
    }

    /** The close button; its click runs through the click aspect. */
    class UpgradeMemberDialogHandler(val dialog: UpgradeMemberDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            val joinPoint = Factory.makeJP(staticPart, this, this, v)
            AspectManager.aspectOf().aroundClick(UpgradeMemberDialogPatch(arrayOf(this, v, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val staticPart: JoinPoint.StaticPart = Factory("UpgradeMemberDialog.kt", UpgradeMemberDialogHandler::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.user.view.widget.UpgradeMemberDialog\$bindView\$1", "android.view.View", "it", "", "void"), 0)
            }

            @JvmStatic
            fun handleClick(handler: UpgradeMemberDialogHandler, v: View, joinPoint: JoinPoint) {
                // Dismissing is the only thing the close button does.
                handler.dialog.dismiss()
            }
        }
    }
}
