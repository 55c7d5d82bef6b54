/*
 * A default click handler that takes an album item position and ignores it.
 */
package com.talratra.module.camera

val AlbumItemClickCallback: (position: Int) -> Unit = { position ->
    //默认不做处理
}
