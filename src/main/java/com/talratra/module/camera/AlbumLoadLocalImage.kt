/*
 * Scans images on the IO dispatcher, appends them to the activity's list once awaited, refreshes
 * the adapter, then builds the folder popup list.
 */
package com.talratra.module.camera

import android.net.Uri

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.loadLocalImage(activity: AlbumActivity, uri: Uri, projection: Array<out String>) {
    // The spread copies projection into a new array for the scan.
    val job = async(Dispatchers.IO) { activity.scanLocalImages(uri, arrayOf(*projection)) }
    activity.peekDatas().addAll(job.await())
    activity.peekAlbumAdapter().notifyDataSetChanged()
    activity.runInitPopList()
}
