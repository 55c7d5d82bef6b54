package com.talratra.module.camera

/** An event between the album screens: [type] says what it is, [obj] carries its data. */
class EventModel(val type: Int) {
    var obj: Any? = null

    companion object {
        /** The preview confirmed the pictures chosen; obj is the AlbumListModel. */
        const val ALBUM = 1
    }
}
