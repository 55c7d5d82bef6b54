package com.common.yao.service

import android.content.Context
import android.view.View
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 大图浏览: shows the images of a list full screen.
 */
interface ITransfereeService : IProvider {
    /** Takes the image urls shown by [parent] (a list), [count] of them, starting at [position]. */
    fun bind(urls: List<String>, parent: View, position: Int, count: Int)

    /** Opens the viewer at [position]. */
    fun show(context: Context, position: Int)
}
