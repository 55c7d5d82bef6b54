/*
 * Queries MediaStore images newest first and sorts each usable one into the activity's folder
 * list. Entry 0 of that list gathers every image, and each other entry holds one directory. The
 * activity's temp map links each lowercased directory name to its index in the list, so later
 * images from the same directory find their folder without a search. The function returns entry
 * 0's list, or an empty list when the query gives no cursor.
 */
package com.talratra.module.camera

import com.talratra.module.user.model.AlbumModel
import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * Expects the projection's first column to be the image id and to include DATA, and expects the
 * folder list to already hold entry 0.
 */
fun AlbumActivity.scanLocalImages(mImageUri: Uri, projection: Array<String>): ArrayList<AlbumModel> {
    var result = ArrayList<AlbumModel>()

    contentResolver.query(mImageUri, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")?.let { cursor ->
        while (cursor.moveToNext()) {
            val path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
            val picUri = ContentUris.withAppendedId(mImageUri, cursor.getLong(0))
            val parentFile = File(path).parentFile ?: continue
            val dirPath = parentFile.absolutePath
            val dirIndex = dirPath.lastIndexOf("/")
            val dirName: String = dirPath.substring(dirIndex + 1).lowercase()
            // Example: ".../DCIM/Camera/IMG_1.JPG" gives dirName "camera" and fileName
            // "img_1.jpg"; both are lowercased, so the filter below ignores case.
            val fileIndex = path.lastIndexOf("/")
            val fileName = path.substring(fileIndex + 1).lowercase()
            if ("Thumbnial".equals(dirName, true) || dirName == "cache" || dirName.startsWith(".") || fileName.startsWith(".") || fileName.endsWith("gif")) {
                //如果是Thumbnial文件夹直接忽略,有一些赖皮将文件夹伪装成文件
                continue
            }
            //将每张图片都放入所有图片的列表中
            val allImages: MutableList<AlbumModel> = AlbumActivity.peekListFloders(this)[0].list
            AlbumModel().apply {
                this.path = path
                this.uriString = picUri.toString()
            }.let {
                allImages.add(it)
            }

            //将每张图片放入文件的列表中
            val imageFloder: AlbumModel.AlbumFloderModel
            // Folders are keyed only by their lowercased last name, so two directories called
            // Camera under different parents share the first one's entry.
            if (!AlbumActivity.peekTempFloder(this).containsKey(dirName)) {
                imageFloder = AlbumModel.AlbumFloderModel().apply {
                    //创建一个文件夹对象
                    this.dirPath = dirPath
                    this.dirName = dirName
                    //将这个文件夹放到总的图片列表中
                    AlbumActivity.peekListFloders(this@scanLocalImages).add(this)
                    //将当前文件夹的下标放到中转的临时
                    AlbumActivity.peekTempFloder(this@scanLocalImages)[dirName] = AlbumActivity.peekListFloders(this@scanLocalImages).indexOf(this)
                }
            } else {
                //当前得到的文件夹名存在
                //将图片加入到下标为indexOf(dirName)的文件夹中
                imageFloder = AlbumActivity.peekListFloders(this)[AlbumActivity.peekTempFloder(this)[dirName]!!]
            }

            //将每张图片放到imageFolder对象中
            imageFloder.list.add(AlbumModel().apply {
                this.path = path
                this.uriString = picUri.toString()
            })
        }
        cursor.close()
        result = AlbumActivity.peekListFloders(this)[0].list
    }

    return result
}
