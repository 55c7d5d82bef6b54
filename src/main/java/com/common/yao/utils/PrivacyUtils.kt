/*
 * Shows the first-launch privacy dialog and records the user's choice in shared preferences. The
 * constructor gets a CommonViewModel and observes its policy LiveData. checkPrivacy either runs
 * the caller's callback at once, when the FIRST_OPEN_APP_PRIVACY flag is already false, or stores
 * the accept callback and calls requestPolicy. Each policy emission that arrives while the flag is
 * still true builds a styled body from the model's items and shows a DialogPrivacy. Accepting
 * clears the flag and notifies other components, while declining only reports a result.
 */
package com.common.yao.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.common.base.util.ClipboardHelper
import com.common.base.utils.SPUtils
import com.common.yao.R
import com.common.yao.log.YaoLog
import com.common.yao.view.widget.DialogPrivacy
import com.common.yao.viewmodel.CommonViewModel
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Shows the privacy policy dialog on the first app launch.
 */
class PrivacyUtils(
    owner: LifecycleOwner,
    viewModelOwner: ViewModelStoreOwner,
    context: Context?,
    var privacyClick: (() -> Unit)? = null
) {
    private var viewModel: CommonViewModel?
    private var privacyDialog: DialogPrivacy? = null

    init {
        viewModel = ViewModelProvider(viewModelOwner).get(CommonViewModel::class.java)
        // The observer is tied to owner's lifecycle. It re-reads the flag on every emission, so a
        // policy that arrives after acceptance shows nothing.
        viewModel?.getPolicyLiveData()?.observe(owner, Observer { model ->
            if (SPUtils.getBoolean("FIRST_OPEN_APP_PRIVACY", true)) {
                // A new dialog is created for each emission and replaces the earlier reference.
                privacyDialog = DialogPrivacy()
                privacyDialog?.setOnConfirmListener {
                    // The flag is cleared before any callback runs, so later checkPrivacy calls
                    // take the already-accepted path.
                    SPUtils.putBoolean("FIRST_OPEN_APP_PRIVACY", false)
                    // Sends 1 or 0 in the logged event, depending on whether a specific package is
                    // installed.
                    val shihuo =
                        if (ClipboardHelper.isAppInstalled("com.hupu.shihuo")) 1 else 0
                    YaoLog.post(
                        YaoLog.get(
                            "app://app.example/init?ypm=init.installshihuo&is_install=${shihuo}"
                        )
                    )
                    // Runs the onPrivacyClick given to the latest checkPrivacy call, or the
                    // constructor's callback if none was given since.
                    privacyClick?.invoke()
                    viewModel?.reportPrivacyResult("1")
                    viewModel?.onPrivacyAgreed()
                    LiveEventBus.get<String>("main_privacy_refresh").post("")

                }
                // Declining leaves the flag true, so the next checkPrivacy loads the policy and
                // shows the dialog again.
                privacyDialog?.setOnCancelListener {
                    viewModel?.reportPrivacyResult("0")
                }
                privacyDialog?.setOutsideCancelable(false)
                privacyDialog?.let { dialog ->
                    dialog.title = model.title
                    // Each item's c text is appended in list order, and any styling is applied
                    // only to the part just added.
                    val builder = SpannableStringBuilder()
                    model.body?.let {
                        if (it.isNotEmpty()) {
                            // "t": plain text, "a": link, "b": bold
                            it.forEach { item ->
                                builder.append(item.c)
                                when (item.t) {
                                    "t" -> {

                                    }
                                    "a" -> {
                                        // The range covers only the newest text. For example, with
                                        // 5 chars already present and a c of 6 chars, the length
                                        // becomes 11 and the span runs from 5 to 11.
                                        builder.setSpan(
                                            PolicyLinkSpan(item),
                                            builder.length - item.c.length,
                                            builder.length,
                                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                        )
                                        // When context is null, the link color falls back to
                                        // white.
                                        builder.setSpan(
                                            ForegroundColorSpan(
                                                context?.resources?.getColor(R.color.color_FEB845)
                                                    ?: Color.WHITE
                                            ),
                                            builder.length - item.c.length,
                                            builder.length,
                                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                        )
                                    }
                                    "b" -> {
                                        builder.setSpan(
                                            StyleSpan(Typeface.BOLD),
                                            builder.length - item.c.length,
                                            builder.length,
                                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // A null or empty body leaves the content empty, but the dialog is still
                    // shown.
                    dialog.content = builder
                    // The dialog is shown only through a matching fragment manager. Any other
                    // context, including null, leaves it built but not shown.
                    when (context) {
                        is Fragment -> {
                            dialog.showDialog(context.childFragmentManager)
                        }
                        is FragmentActivity -> {
                            dialog.showDialog(context.supportFragmentManager)
                        }
                    }
                }
            }
        })
    }

    private fun loadPrivacyPolicy() {
        viewModel?.requestPolicy()
    }

    /**
     * Runs [onPrivacy] if the policy was already accepted, otherwise loads the policy
     * and shows the dialog; [onPrivacyClick] runs when the user accepts it.
     */
    fun checkPrivacy(onPrivacy: (() -> Unit)? = null, onPrivacyClick: (() -> Unit)? = null) {
        // A missing key reads as true, so a fresh install takes the dialog path.
        if (!SPUtils.getBoolean("FIRST_OPEN_APP_PRIVACY", true)) {
            onPrivacy?.invoke()
        } else {
            // Replaces any callback passed to the constructor, including with null.
            privacyClick = onPrivacyClick
            loadPrivacyPolicy()
        }
    }
}
