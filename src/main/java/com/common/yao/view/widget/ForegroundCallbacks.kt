/*
 * Counts started activities to tell when the app comes to the foreground. On the first resume
 * after that, it schedules a clipboard check 500 ms later through ClipboardCheckConsumer. A
 * loading state or a dialog that is already showing suppresses the check. The single command
 * dialog is held here: showDialog replaces any earlier one and ties it to its activity, and
 * onActivityDestroyed drops the reference when that activity goes.
 */
package com.common.yao.view.widget

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.bumptech.glide.Glide
import com.common.yao.R
import com.common.yao.model.OwnerCommandModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * The app's foreground tracker: each time the app comes to the foreground, it checks the clipboard for
 * a shop command (see [ClipboardCheckConsumer]) and shows the command's dialog.
 */
class ForegroundCallbacks(private val application: Application) : Application.ActivityLifecycleCallbacks {
    /**
     * Activities started and not yet stopped. The app is in the background when this is 0.
     */
    private var started = 0
    private var foreground = false
    private var loading = false
    private var dialog: Dialog? = null

    fun getClipboardManager(): ClipboardManager = application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun getDialog(): Dialog? = dialog

    override fun onActivityStarted(activity: Activity) {
        // Only the step from 0 to 1 sets the flag. Going home stops the last activity (1 to 0) and
        // returning starts one again (0 to 1). Switching between two activities starts the next
        // one before the previous one stops, so the count never reaches 0.
        if (started++ == 0) foreground = true
    }

    override fun onActivityResumed(activity: Activity) {
        if (!foreground) return
        // The flag is cleared before the checks below, so a skipped check is not retried on a
        // later resume in the same foreground period.
        foreground = false
        if (loading || dialog?.isShowing == true) return
        // The clipboard can be read once the window has focus, a moment after it resumes.
        Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe(ClipboardCheckConsumer(this, activity))
    }

    override fun onActivityStopped(activity: Activity) {
        // Keeps the count from going negative when a stop arrives without a counted start.
        if (started > 0) started--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Drops the reference so the dialog of a destroyed activity is not kept. A dialog owned by
        // another activity stays.
        if (dialog?.ownerActivity === activity) dialog = null
    }

    companion object {
        /** The command's dialog on [activity]: what the server sent, a button that opens its link, a close. */
        @JvmStatic
        fun showDialog(callbacks: ForegroundCallbacks, activity: Activity, model: OwnerCommandModel) {
            if (activity.isFinishing) return
            // Only one command dialog shows at a time: any earlier one is closed before the new
            // one is built.
            callbacks.dialog?.dismiss()
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_owner_command, null)
            val icon = view.findViewById<ImageView>(R.id.iv_command_close)
            val title = view.findViewById<TextView>(R.id.tv_command_title)
            val group = view.findViewById<Group>(R.id.group_command_content)
            val content = view.findViewById<TextView>(R.id.tv_command_content)
            val image = view.findViewById<ImageView>(R.id.iv_command_image)
            val subtitle = view.findViewById<TextView>(R.id.tv_command_subtitle)
            val button = view.findViewById<Button>(R.id.btn_command)
            title.text = model.title
            subtitle.text = model.subtitle
            content.text = model.content
            // The image and its group show only when img is non-empty, and Glide loads the image
            // only in that case.
            group.visibility = if (model.img.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (!model.img.isNullOrEmpty()) Glide.with(activity).load(model.img).into(image)
            icon.setOnClickListener(DialogDismissClickListener(callbacks))
            button.setOnClickListener(DialogHrefClickListener(model, callbacks, icon, title, group, content, activity, image, subtitle, button))
            val dialog = Dialog(activity)
            // Lets onActivityDestroyed match this dialog to its activity.
            dialog.setOwnerActivity(activity)
            dialog.setContentView(view)
            callbacks.dialog = dialog
            dialog.show()
        }
    }
}
