/*
 * Observer for YaoModel responses; everything except onSuccess comes from the base
 * YaoObserverListener.
 */
package com.talratra.view.main.viewmodel

import com.common.yao.http.YaoObserverListener
import com.common.yao.model.YaoModel

class ModelObserver:YaoObserverListener<YaoModel>() {

    // The result is intentionally ignored.
    override fun onSuccess(model: YaoModel) {

    }
}
