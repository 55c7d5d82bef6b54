/*
 * Sets SmartRefreshLayout's static default header and footer creators at startup.
 */
package com.common.yao.startup

import android.content.Context
import com.rousetime.android_startup.AndroidStartup
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Gives every SmartRefreshLayout its default header and footer.
 */
class RefreshLayoutStartup : AndroidStartup<Any>() {
    /**
     * The creators are global, so they must be set before the first layout is made. Each layout
     * then gets new Classics views built with its own context.
     */
    override fun create(context: Context): Any? {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { ctx, _ -> ClassicsHeader(ctx) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { ctx, _ -> ClassicsFooter(ctx) }
        return null
    }
}
