/*
 * Records in shared preferences that a share succeeded, whenever the share result LiveData emits.
 */
package com.talratra.module.goods.view.onsale

import androidx.lifecycle.Observer
import com.common.base.utils.SPUtils
import com.common.yao.http.bean.HttpCommonBean

object ShareClickObserver : Observer<HttpCommonBean> {

    override fun onChanged(it: HttpCommonBean?) {
        SPUtils.put("SHARE_CLICK_LIST", true)
    }
}
