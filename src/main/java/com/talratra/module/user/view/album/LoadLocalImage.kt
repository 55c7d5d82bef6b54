/*
 * Scans the device's images, newest first, into the activity's folder list, then fills the
 * adapter. Each kept image goes into folders[0], which must already exist, and into one folder per
 * lowercased parent-directory name. tempFolders maps that name to its index, so later images with
 * the same name reuse one entry. The scan runs in async and is awaited before items, the adapter
 * and the title are updated.
 */
package com.talratra.module.user.view.album

import android.provider.MediaStore
import com.talratra.module.user.model.AlbumModel
import java.io.File
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * <pre>
 *     desc  : 加载图片
 * </pre>
 */
suspend fun AlbumActivity.loadLocalImage() = coroutineScope {
    val deferred = async {
        val list: ArrayList<AlbumModel> = ArrayList()
        contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media.DATA),
                "", null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")
                ?.apply {
                    while (moveToNext()) {
                        val str = getString(getColumnIndex(MediaStore.Images.Media.DATA))
                        val fileParent = File(str).parentFile ?: continue
                        val dirPath = fileParent.absolutePath
                        // For /sdcard/DCIM/Camera/IMG_1.jpg this gives title camera and fileName
                        // img_1.jpg, so directories in different parents with the same last name
                        // share one folder.
                        val title = dirPath.substring(dirPath.lastIndexOf("/") + 1).toLowerCase()
                        val fileName = str.substring(str.lastIndexOf("/") + 1).toLowerCase()
                        // Skips hidden folders and files, folders named cache or Thumbnial, and
                        // any file name ending in gif, whatever its case.
                        if (!"Thumbnial".equals(title, ignoreCase = true)
                                && "cache" != title
                                && !title.startsWith(".")
                                && !fileName.startsWith(".")
                                && !fileName.endsWith("gif")) {
                            folders[0].list.add(AlbumModel().apply { path = str })
                            val folderModel = if (tempFolders.containsKey(title)) {
                                folders[tempFolders[title]!!]
                            } else {
                                AlbumModel.AlbumFloderModel().apply {
                                    this.dirPath = dirPath
                                    this.dirName = title
                                    folders.add(this)
                                    tempFolders[title] = folders.indexOf(this)
                                }
                            }
                            folderModel.list.add(AlbumModel().apply { path = str })
                        }
                    }
                    close()
                } ?: return@async list
        return@async folders[0].list
    }
    items.addAll(deferred.await())
    adapter.notifyDataSetChanged()
    updateTitle()
}
