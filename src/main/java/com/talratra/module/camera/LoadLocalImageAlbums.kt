/*
 * Loads device images into the album screen: a background query walks the media cursor and groups
 * each image by its lowercased parent directory into the activity's folder list. The caller then
 * appends folder 0's images to the grid data and refreshes the adapter and the popup list.
 */
package com.talratra.module.camera

import com.talratra.module.user.model.AlbumModel
import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun BlueprintAlbumActivity.loadLocalImageAlbums(
    external: Uri,
    projection: Array<String>
) = coroutineScope {
    // The cursor walk runs off the calling dispatcher; datas and the adapter are touched only
    // after await resumes.
    val albumsDeferred = async(Dispatchers.Default) { queryLocalAlbums(external, projection) }
    datas.addAll(albumsDeferred.await())
    albumAdapter.notifyDataSetChanged()
    this@loadLocalImageAlbums.initPopRecycler()
}

private fun BlueprintAlbumActivity.queryLocalAlbums(
    external: Uri,
    projection: Array<String>
): ArrayList<AlbumModel> {

    // Rows come newest first by DATE_ADDED; a null cursor yields an empty list and leaves the
    // folders untouched.
    val data = contentResolver.query(
            external,
            projection,
            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC"
    ) ?: return ArrayList()
    while (data.moveToNext()) {
        //获取图片的路径
        val path = data.getString(data.getColumnIndex(MediaStore.Images.Media.DATA))
        //获取图片对应的uri
        val uri = ContentUris.withAppendedId(external, data.getLong(0).toLong())

        val parentFile = File(path).parentFile ?: continue
        val dirPath = parentFile.absolutePath
        // For /sdcard/DCIM/Camera/IMG_1.jpg this gives dirName camera and fileName img_1.jpg.
        var dirName = dirPath.substring(dirPath.lastIndexOf("/") + 1)
        dirName = dirName.lowercase(Locale.getDefault())
        var fileName = path.substring(path.lastIndexOf("/") + 1)
        fileName = fileName.lowercase(Locale.getDefault())
        if ("Thumbnial".equals(dirName, ignoreCase = true) || "cache" == dirName || dirName.startsWith(
                "."
            ) || fileName.startsWith(".") || fileName.endsWith("gif")
        ) {
            continue
        }
        //初始化数据
        mListFloders[0].list.add(AlbumModel().apply {
            this.path = path
            uriString = uri.toString()
        })
        var imageFloder: AlbumModel.AlbumFloderModel
        // Folders are keyed by lowercased name alone, so two directories named Camera in different
        // paths share the first one's entry.
        if (!mTempFloder.containsKey(dirName)) {
            imageFloder = AlbumModel.AlbumFloderModel()
            imageFloder.dirPath = dirPath
            imageFloder.dirName = dirName
            mListFloders.add(imageFloder)//存储相册
            mTempFloder[dirName] = mListFloders.indexOf(imageFloder)
        } else {
            imageFloder = mListFloders[mTempFloder[dirName]!!]
        }
        imageFloder.list.add(AlbumModel().apply {
            this.path = path
            uriString = uri.toString()
        })
    }
    data.close()
    return mListFloders[0].list
}
