/*
 * A default handler that takes the current selection count and ignores it.
 */
package com.talratra.module.camera

val ChooseClickCallback: (selectSize: Int) -> Unit = { selectSize ->
    //默认不做处理
}
