/*
 * Picks the content from the first non-null of shareModel, model, share_body and
 * shareUgcDetailModel. It then shares that content straight to the given platform, or opens
 * OwnerShareDialog and acts on the chosen item. A direct share checks that the target app is
 * installed and sends a web link with a title, text and thumbnail. shareCallback runs only on
 * success.
 */
package com.common.yao.utils

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.common.yao.model.YaoShareModel
import com.common.yao.view.base.viewmodel.YaoViewModel
import com.common.yao.view.widget.OwnerShareDialog
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

/**
 * Shares [shareModel] (or [model], [share_body], [shareUgcDetailModel]) as a web page: straight to
 * [platform] when one is given, else through the share panel, which offers saving the poster
 * ([showSave] and [showPoster], never for goods [isOffShelf]) and copying the link ([showCopy]).
 * No mini-program card is made here, so [showMiniProgram] changes nothing: the page is shared.
 */
class ShareUtils(
    private val platform: SHARE_MEDIA? = null,
    private val model: YaoShareModel? = null,
    private val showSave: Boolean = true,
    private val showCopy: Boolean = true,
    private val shareModel: YaoShareModel? = null,
    private val showPoster: Boolean = true,
    private val showMiniProgram: Boolean = true,
    private val isOffShelf: Boolean = false,
    private val shareUgcDetailModel: YaoShareModel? = null,
    private val share_body: YaoShareModel? = null
) {
    /** Runs once the share went through. */
    var shareCallback: () -> Unit = {}

    /**
     * action, setOnShareSuccessListener and shareCallback are one slot; whichever is set last is
     * the one called.
     */
    var action: () -> Unit
        get() = shareCallback
        set(value) {
            shareCallback = value
        }

    fun setOnShareSuccessListener(listener: () -> Unit) {
        shareCallback = listener
    }

    fun show(context: Context?) = share(context)

    fun share(context: Context?) {
        // Order matters here: shareModel wins over model, and model wins over share_body. When all
        // are null, nothing happens.
        val body = shareModel ?: model ?: share_body ?: shareUgcDetailModel ?: return
        // A null context, or one that is not a FragmentActivity, also ends the call silently,
        // since the panel needs a FragmentManager.
        val activity = context as? FragmentActivity ?: return
        val target = platform
        if (target == null) {
            OwnerShareDialog().also {
                it.shareModel = body
                // Saving is offered only when showSave and showPoster are both true and the goods
                // are not off shelf.
                it.showSave = showSave && showPoster && !isOffShelf
                it.showCopy = showCopy
                it.onItemClick = { index -> choose(activity, body, index) }
            }.show(activity.supportFragmentManager)
            return
        }
        share(activity, target, body)
    }

    /**
     * The panel's choice [index]: WeChat (0) and Moments (1) share [body] here, so that the success
     * reaches [shareCallback]; save (2) puts its picture into the album. The panel copies the link (3) itself.
     */
    private fun choose(activity: FragmentActivity, body: YaoShareModel, index: Int) {
        when (index) {
            0 -> share(activity, SHARE_MEDIA.WEIXIN, body)
            1 -> share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, body)
            // The view model is scoped to the activity, so the download runs on the instance the
            // screen itself uses. Without a picture nothing is downloaded.
            2 -> body.img?.let { ViewModelProvider(activity).get(YaoViewModel::class.java).downloadFiles(mutableListOf(it)) }
        }
    }

    private fun share(activity: FragmentActivity, target: SHARE_MEDIA, body: YaoShareModel) {
        // When the target app is missing, a short toast shows and nothing is sent.
        if (!UMShareAPI.get(activity).isInstall(activity, target)) {
            Toast.makeText(activity, "未安装微信", Toast.LENGTH_SHORT).show()
            return
        }
        // A null url is sent as an empty link, and the thumbnail is set only when img exists.
        val web = UMWeb(body.url ?: "").apply {
            setTitle(body.title)
            setDescription(body.content)
            body.img?.let { setThumb(UMImage(activity, it)) }
        }
        ShareAction(activity).setPlatform(target).withMedia(web).setCallback(object : UMShareListener {
            override fun onStart(platform: SHARE_MEDIA?) {}

            // Only success calls shareCallback; errors and cancels are ignored.
            override fun onResult(platform: SHARE_MEDIA?) = shareCallback()

            override fun onError(platform: SHARE_MEDIA?, error: Throwable?) {}

            override fun onCancel(platform: SHARE_MEDIA?) {}
        }).share()
    }
}
