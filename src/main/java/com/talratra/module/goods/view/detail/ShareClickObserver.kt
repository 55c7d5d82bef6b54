/*
 * Observer that, on every change it sees, with the value itself never read, saves a true
 * SHARE_CLICK_DETAIL flag and posts an empty share_FOR_qualifications event, unless a loaded
 * Robust patch handles the call first.
 */
package com.talratra.module.goods.view.detail

import androidx.lifecycle.Observer
import com.common.base.utils.SPUtils
import com.common.yao.http.bean.HttpCommonBean
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ShareClickObserver<T> : Observer<HttpCommonBean> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        @JvmField
        val shareClickObserver: ShareClickObserver<*> = ShareClickObserver<Any?>()
        @JvmField
        val instance = ShareClickObserver<Any>()
    }

    override fun onChanged(t: HttpCommonBean?) {
        // Robust hotfix hook: a loaded patch may replace this body
        if (PatchProxy.proxy(arrayOf<Any?>(t), this, changeQuickRedirect, false, 5356, arrayOf<Class<*>>(HttpCommonBean::class.java), Void.TYPE).isSupported) {
            // Returning here skips both the flag write and the event post.
            return
        }
        SPUtils.instance.put("SHARE_CLICK_DETAIL", true)
        LiveEventBus.get<Any>("share_FOR_qualifications").post("")
    }
}
