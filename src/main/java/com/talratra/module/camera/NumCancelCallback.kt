package com.talratra.module.camera

/**
 * Default cancel handler; it receives the deselected model and ignores it.
 */
val NumCancelCallback: (model: AlbumModel) -> Unit = { model ->
    //默认不做处理
}
