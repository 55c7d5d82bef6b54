/*
 * Opens the model's href through LinkRouter when clicked, then dismisses whatever dialog
 * ForegroundCallbacks currently holds.
 */
package com.common.yao.view.widget

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.guard.LinkRouter
import com.common.yao.model.OwnerCommandModel

class DialogHrefClickListener(
        private val model: OwnerCommandModel,
        private val callbacks: ForegroundCallbacks,
        private val icon: ImageView,
        private val title: TextView,
        private val group: Group,
        private val content: TextView,
        private val activity: Activity,
        private val image: ImageView,
        private val subtitle: TextView,
        private val button: Button) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The link opens before the dismiss, so routing starts while the dialog is still showing;
        // a null dialog just skips the dismiss.
        LinkRouter.openLink(model.href)
        callbacks.getDialog()?.dismiss()
    }
}
