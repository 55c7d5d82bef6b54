package com.common.yao.react

import android.content.DialogInterface
import app.mini.bridge.MiniCallResult
import app.mini.bridge.MiniOpenOptions
import com.facebook.react.bridge.Callback

// Hands the stored result back to the JS callback whichever button was pressed.
class DialogActionListener(val result: MiniCallResult, val options: MiniOpenOptions, val callback: Callback) : DialogInterface.OnClickListener {
    /**
     * The value is read when the button is clicked; which button was pressed is ignored.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        callback.invoke(null, result.value())
    }
}
