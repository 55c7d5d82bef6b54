package com.common.yao.react

import android.content.DialogInterface
import app.mini.bridge.MiniCallResult
import app.mini.bridge.MiniOpenOptions
import com.facebook.react.bridge.Callback

// Hands the stored result back to the JS callback whichever button was pressed.
class DialogResultListener(val result: MiniCallResult, val options: MiniOpenOptions, val callback: Callback) : DialogInterface.OnClickListener {
    /**
     * The error slot is always null, and which button was pressed is never passed to JS.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        callback.invoke(null, result.value())
    }
}
