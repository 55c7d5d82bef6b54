/*
 * Supplies on-sale tab view binders wired to the owning MainFragment, so tab clicks and countdown
 * ends act on fragment state.
 */
package com.talratra.view.main

import com.talratra.view.main.viewbinder.MainHeaderOnsaleTabVB

/**
 * 在售 Tab 的 ViewBinder
 */
class OnsaleTabVbProvider(private val fragment: MainFragment) : () -> MainHeaderOnsaleTabVB {

    override operator fun invoke(): MainHeaderOnsaleTabVB = MainHeaderOnsaleTabVB().apply {
        // timeTabStroke is cleared and clickCount raised before onTabSelect, so the fragment's
        // state is already updated when selection runs.
        onTabClcikListener = {
            // 点击事件
            fragment.timeTabStroke = false
            fragment.clickCount++
            fragment.onTabSelect(it)
        }
        onTimeEnd = {
            // 倒计时结束
            fragment.startFindAni()
        }
    }
}
