package com.common.yao.react

import android.content.DialogInterface
import app.mini.bridge.MiniCallResult
import app.mini.bridge.MiniOpenOptions
import com.facebook.react.bridge.Callback

// Hands the stored result back to the JS callback whichever button was pressed.
class DialogChoiceListener(val result: MiniCallResult, val options: MiniOpenOptions, val callback: Callback) : DialogInterface.OnClickListener {
    /**
     * The callback gets a null error then the value; every button reports the same thing.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        callback.invoke(null, result.value())
    }

}
