/*
 * Registers a fake media provider that holds one picture and opens the album from an app link.
 * There the test taps the title to show the folder popup, opens the first picture in preview,
 * chooses it and confirms. It then checks that take_album on LiveEventBus received one list
 * holding that picture's content URI. Next it opens the album with crop set, grants the camera
 * permission, switches to the front camera and captures. Finally it passes uCrop's result back to
 * the camera screen and checks that crop_success named a square picture file. Results between
 * screens are handed back by hand with receiveResult.
 */
package com.talratra.module.camera

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.cameraview.CameraView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.user.view.album.CameraActivity
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import start.AppRunner
import java.io.File

/** The album's handlers (folder list, preview toggle and confirm) and its camera, which crops the picture it takes. */
@RunWith(RobolectricTestRunner::class)
class AlbumCameraTest {
    /**
     * Answers every query with the same one-row cursor of _id and _data, whatever the URI,
     * projection or selection; the write methods change nothing.
     */
    class Media : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
                MatrixCursor(arrayOf("_id", "_data")).apply { addRow(arrayOf<Any>(1, "/sdcard/DCIM/Camera/a.jpg")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun pictureIsPreviewedChosenAndConfirmedThenTheCameraCropsItsPicture() {
        Robolectric.setupContentProvider(Media::class.java, "media")
        AppRunner.startBackend()
        val taken = ArrayList<Any?>()
        // observeForever needs no lifecycle owner, so every list posted during the test is
        // recorded.
        LiveEventBus.get("take_album", List::class.java).observeForever { taken.add(it) }
        val album = AppRunner.route(AppRunner.launch(), "app://shop.example/camera/album?choose_num=3") as AlbumActivity
        // Lets the provider query finish and the grid fill before the title is tapped.
        AppRunner.settle()
        album.findViewById<TextView>(R.id.tv_title)!!.performClick()
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.isShowing)

        val grid = album.findViewById<RecyclerView>(R.id.recycler)!!
        // Inside the test the grid gets no real layout pass, so it is measured and laid out by
        // hand at 1080 by 1920 to create its view holders.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // after the camera cell
        val preview = AppRunner.follow(album) as PreviewAlbumActivity
        preview.findViewById<View>(R.id.fl_choose)!!.performClick()
        // The confirm label counts the chosen pictures, one here.
        assertEquals("确定(1)", preview.findViewById<TextView>(R.id.tv_confirm)!!.text.toString())
        preview.findViewById<View>(R.id.tv_confirm)!!.performClick()
        AppRunner.settle()
        assertEquals(listOf(listOf("content://media/external/images/media/1")), taken)
        // Robolectric does not pass a finished screen's result to its caller, so it is passed back
        // by hand; the album then finishes itself.
        shadowOf(album).receiveResult(preview.intent, shadowOf(preview).resultCode, null)
        assertTrue(album.isFinishing)

        // Sets external storage to mounted before the camera flow, which writes the picture it
        // takes to a file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val cropped = ArrayList<String>()
        LiveEventBus.get("crop_success", String::class.java).observeForever { cropped.add(it) }
        val start = AppRunner.launch()
        ARouter.getInstance().build("/camera/album").withBoolean("crop", true).navigation(start)
        val cropAlbum = AppRunner.follow(start) as AlbumActivity
        // Request code 1 with the camera permission granted is the answer that makes the album
        // open CameraActivity.
        cropAlbum.onRequestPermissionsResult(1, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        val camera = AppRunner.follow(cropAlbum) as CameraActivity
        val switch = camera.findViewById<ImageButton>(R.id.button_switch)!!
        val capture = camera.findViewById<ImageButton>(R.id.button_capture)!!
        // Both buttons must show a drawable with a height, and the two drawables must differ.
        assertTrue(switch.drawable.intrinsicHeight > 0 && capture.drawable.intrinsicHeight > 0 && switch.drawable.constantState != capture.drawable.constantState)
        switch.performClick()
        // One tap on switch moves the camera to the front.
        assertEquals(CameraView.FACING_FRONT, camera.findViewById<CameraView>(R.id.camera)!!.facing)
        capture.performClick()
        val crop = AppRunner.follow(camera) as UCropActivity
        // uCrop's result goes back to the camera screen, which then posts crop_success and sets
        // RESULT_OK.
        shadowOf(camera).receiveResult(crop.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        AppRunner.settle()
        // single fails unless exactly one crop path was posted.
        val picture = BitmapFactory.decodeFile(File(cropped.single()).path)
        assertEquals(picture.width, picture.height) // cropped to the camera's 1:1
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
    }
}
