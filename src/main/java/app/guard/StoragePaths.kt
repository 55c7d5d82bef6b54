/*
 * Holds app folder paths for camera and image files, all computed once when the object is first
 * used. Helpers create the camera folders, and getPathFromUri resolves a content Uri to a file
 * path through a MediaStore query.
 */
package app.guard

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File

object StoragePaths {
private val cameraRelativePath = "/yao/Camera/" //相对路径

fun getCameraRelativePath() = cameraRelativePath

private val imageRelativePath = "/yao/image/" //相对路径

fun getImageRelativePath() = imageRelativePath

private val cameraPath =
    Environment.getExternalStorageDirectory().absolutePath + cameraRelativePath

/**
 * The relative path starts with a slash, so this yields Pictures/yao/Camera/ rather than a path
 * under the storage root.
 */
private val cameraPicturesPath = Environment.DIRECTORY_PICTURES + cameraRelativePath

private val cameraThumbnailPath = cameraPath + "Thumbnail/"

private val imagePath = Environment.getExternalStorageDirectory().absolutePath + imageRelativePath

private val imagePicturesPath = Environment.DIRECTORY_PICTURES + imageRelativePath

fun getCameraPath() = cameraPath

fun getCameraPicturesPath() = cameraPicturesPath

fun getCameraThumbnailPath() = cameraThumbnailPath

fun getImagePath() = imagePath

fun getImagePicturesPath() = imagePicturesPath

fun getCameraDir(): File {
    val dir = File(cameraPath)
    // The result of mkdirs is not checked, so the returned File may not exist.
    if (!dir.exists()) {
        dir.mkdirs()
    }
    return dir
}

fun getCameraThumbnailDir(): File {
    val dir = File(cameraThumbnailPath)
    if (!dir.exists()) {
        dir.mkdirs()
    }
    return dir
}

fun getPathFromUri(uri: Uri?, context: Context): String {
    if (uri == null)
        return ""
    val projection = arrayOf(MediaStore.Images.Media.DATA)
    val cursor = context.contentResolver.query(uri, projection, null, null, null)
    val hasRow = cursor?.moveToFirst() == true
    val columnIndex = cursor?.getColumnIndex(MediaStore.Images.Media.DATA)
    var imgPath = ""
    // The empty string remains when the query gives no cursor or no row, when the DATA column is
    // absent, or when its value is null.
    if (hasRow && columnIndex != null && columnIndex >= 0) {
        imgPath = cursor!!.getString(columnIndex) ?: ""
    }
    cursor?.close()
    return imgPath
}
}
