package com.common.yao.utils

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.common.yao.model.YaoShareModel
import com.common.yao.view.widget.OwnerShareDialog
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

/**
 * Shares [shareModel] (or [model]) as a web page: straight to [platform] when one is given, else
 * through the share panel, which offers saving ([showSave]) and copying the link ([showCopy]).
 */
class ShareUtils(
    private val platform: SHARE_MEDIA? = null,
    private val model: YaoShareModel? = null,
    private val showSave: Boolean = true,
    private val showCopy: Boolean = true,
    private val shareModel: YaoShareModel? = null
) {
    private var onShareSuccess: () -> Unit = {}

    /** [listener] runs once the share went through. */
    fun setOnShareSuccessListener(listener: () -> Unit) {
        onShareSuccess = listener
    }

    fun share(context: Context) {
        val body = shareModel ?: model ?: return
        val activity = context as? FragmentActivity ?: return
        val target = platform
        if (target == null) {
            OwnerShareDialog().also {
                it.shareType = 1
                it.shareModel = body
                it.showSave = showSave
                it.showCopy = showCopy
            }.show(activity.supportFragmentManager)
            return
        }
        if (!UMShareAPI.get(activity).isInstall(activity, target)) {
            Toast.makeText(activity, "未安装微信", Toast.LENGTH_SHORT).show()
            return
        }
        val web = UMWeb(body.url ?: "").apply {
            setTitle(body.title)
            setDescription(body.content)
            body.img?.let { setThumb(UMImage(activity, it)) }
        }
        ShareAction(activity).setPlatform(target).withMedia(web).setCallback(object : UMShareListener {
            override fun onStart(platform: SHARE_MEDIA?) {}

            override fun onResult(platform: SHARE_MEDIA?) = onShareSuccess()

            override fun onError(platform: SHARE_MEDIA?, error: Throwable?) {}

            override fun onCancel(platform: SHARE_MEDIA?) {}
        }).share()
    }
}
