package com.talratra.view.main

import android.view.View
import app.guard.LinkRouter
import com.talratra.model.MainModel

/**
 * 点击时打开 MainModel 中 open_618 对应的链接
 */
class OpenClickListener(val model: MainModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        LinkRouter.open(model.open_618)
    }
}
