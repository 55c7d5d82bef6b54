package com.talratra.module.camera

import com.talratra.module.user.model.AlbumModel
/**
 * Default cancel handler; it receives the deselected model and ignores it.
 */
val NumCancelCallback: (model: AlbumModel) -> Unit = { model ->
    //默认不做处理
}
