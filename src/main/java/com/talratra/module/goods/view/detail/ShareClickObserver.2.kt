package com.talratra.module.goods.view.detail

import androidx.lifecycle.Observer
import com.common.base.utils.SPUtils
import com.common.yao.http.bean.HttpCommonBean
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Reacts to any HttpCommonBean change, including null; the bean's content is never read.
 */
class ShareClickObserver<T>: Observer<HttpCommonBean> {
    companion object{
        @JvmField
        val instance = ShareClickObserver<Any>()
    }
    override fun onChanged(bean: HttpCommonBean?) {
        // The flag is stored before the event is posted, so a listener of that event can already
        // read it.
        SPUtils.instance.put("SHARE_CLICK_DETAIL",true)
        LiveEventBus.get<Any>("share_FOR_qualifications").post("")
    }


}
