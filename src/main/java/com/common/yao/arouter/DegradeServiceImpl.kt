/*
 * Handles routes that ARouter cannot resolve by posting true on the "UPGRADE" LiveEventBus
 * channel, leaving the reaction to any subscriber.
 */
package com.common.yao.arouter

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.DegradeService
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * @describe 页面降级处理
 */
@Route(path = "/ren/yi")
class DegradeServiceImpl : DegradeService {

    /**
     * Context and postcard are ignored, so every lost route sends the same event.
     */
    override fun onLost(context: Context?, postcard: Postcard?) {
        LiveEventBus.get<Any>("UPGRADE").post(true)
    }

    override fun init(context: Context?) {

    }
}
