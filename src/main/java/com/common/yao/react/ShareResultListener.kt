/*
 * Reports a share outcome to a JS callback: success passes a null error and the platform's name,
 * while cancel and error both go through PickerEventEmitter.invokeError with code 12.
 */
package com.common.yao.react

import app.rn.types.PickerEventEmitter
import com.common.yao.model.YaoShareModel
import com.facebook.react.bridge.Callback
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

class ShareResultListener(val media: YaoShareModel, val platform: SHARE_MEDIA, val callback: Callback) : UMShareListener {

    override fun onResult(p0: SHARE_MEDIA?) {
        callback.invoke(null, p0?.name)
    }

    override fun onCancel(p0: SHARE_MEDIA?) {
        PickerEventEmitter.invokeError(callback, "cancel", 12)
    }

    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
        // A null throwable passes a null message on.
        PickerEventEmitter.invokeError(callback, p1?.message, 12)
    }

    override fun onStart(p0: SHARE_MEDIA?) {

    }
}
