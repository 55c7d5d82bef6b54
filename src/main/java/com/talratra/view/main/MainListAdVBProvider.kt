package com.talratra.view.main

import com.talratra.view.main.viewbinder.MainListAdVB

/**
 * 首页列表广告的 ViewBinder
 */
val MainListAdVBProvider = {
    MainListAdVB()
}
