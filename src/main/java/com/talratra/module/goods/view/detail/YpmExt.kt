/*
 * Reads and writes an intent's "ypm" string extra, and posts a tap's ypm string to YaoLog.
 */
package com.talratra.module.goods.view.detail

import android.content.Intent
import com.common.yao.log.YaoLog

/** The ypm (where the tap came from) that an intent hands the screen it opens. */
var Intent.ypm: String?
    get() = getStringExtra("ypm")
    set(value) {
        putExtra("ypm", value)
    }

/** Reports a tap at this ypm. */
fun String.ypm() = YaoLog.post("app://shop.example/ypm?ypm=$this")
