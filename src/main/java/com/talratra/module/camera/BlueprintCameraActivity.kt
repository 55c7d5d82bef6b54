/*
 * Runs a camera preview on a SurfaceView and takes a still picture. The camera is opened in
 * onResume and released in onPause, while the surface callbacks store or drop the SurfaceHolder.
 * The preview needs both, so whichever arrives last starts it. After a shot the JPEG is written to
 * a file, the capture controls hide, and the preview, retake and use controls show. The companion
 * gives code outside the class access to the private lens, flash, shutter and result steps.
 */
package com.talratra.module.camera

import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.net.Uri
import android.os.Environment
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.common.base.util.ToastUtils
import com.common.base.view.GImageView
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.viewmodel.YaoEmptyViewModel
import java.io.File

/**
 * Takes a picture for a blueprint with the device camera (the platform camera API): the shutter
 * shows the picture with retake and use; use hands the picture file back to the album as the
 * result's data uri. [mode] is the lens (0 back, 1 front), [flashMode] 1 on and 2 off.
 */
@Suppress("DEPRECATION")
class BlueprintCameraActivity : YaoActivity<YaoEmptyViewModel>(), SurfaceHolder.Callback {

    /**
     * Compared with CameraInfo.facing, where 0 is the back lens and 1 the front.
     */
    private var mode = 0
    /**
     * Starts at 2, so the flash stays off until this is set to 1.
     */
    private var flashMode = 2
    private var camera: Camera? = null
    /**
     * Null while no surface is alive; startPreview waits for it.
     */
    private var holder: SurfaceHolder? = null
    /**
     * The last picture written; while it is null, reset returns without a result.
     */
    private var photo: File? = null

    override fun getLayoutId(): Int = R.layout.camera_activity_blueprint_camera

    override fun createViewModel(): BaseViewModel = ViewModelProviders.of(this).get(YaoEmptyViewModel::class.java)

    override fun isUseDefaultToolbar(): Boolean = false

    override fun initView() {
        // Each control gets its own listener object holding this activity; the SurfaceHolder
        // callback registered below drives surfaceCreated and surfaceDestroyed.
        findViewById<ImageView>(R.id.iv_capture).setOnClickListener(InitialClickListener(this))
        findViewById<ImageView>(R.id.iv_front).setOnClickListener(ModeToggleClickListener(this))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(CloseClickListener(this))
        findViewById<ImageView>(R.id.iv_flash).setOnClickListener(FlashToggleClickListener(this))
        findViewById<TextView>(R.id.tv_use).setOnClickListener(ResetClickListener(this))
        findViewById<TextView>(R.id.tv_rephoto).setOnClickListener(RetakeClickListener(this))
        findViewById<TextView>(R.id.tv_album).setOnClickListener(AlbumTabClickListener(this))
        findViewById<SurfaceView>(R.id.sv_camera).holder.addCallback(this)
    }

    override fun onResume() {
        super.onResume()
        openCamera()
    }

    override fun onPause() {
        // The camera is released before super.onPause so it isn't held while this screen is away;
        // onResume opens it again.
        releaseCamera()
        super.onPause()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        this.holder = holder
        // Covers the case where onResume opened the camera before the surface existed.
        startPreview()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Dropped so a later startPreview can't bind a destroyed surface.
        this.holder = null
    }

    /** Opens the camera facing [mode] with the flash of [flashMode]; null when there is none. */
    private fun openCamera() {
        // Any camera already held is released first, so switching lens or flash never holds two at
        // once.
        releaseCamera()
        val info = Camera.CameraInfo()
        // Finds the first camera whose facing equals mode. The result is null when none matches,
        // for example when mode is 1 on a device with only a back lens.
        val id = (0 until Camera.getNumberOfCameras()).firstOrNull {
            Camera.getCameraInfo(it, info)
            info.facing == mode
        }
        camera = try {
            // Without a match the no-argument open takes the first back camera. A failed open
            // throws RuntimeException and leaves camera null, so every later camera step is
            // skipped.
            if (id != null) Camera.open(id) else Camera.open()
        } catch (e: RuntimeException) {
            null
        }
        camera?.let { cam ->
            val parameters = cam.parameters
            val flash = if (flashMode == 1) Camera.Parameters.FLASH_MODE_ON else Camera.Parameters.FLASH_MODE_OFF
            // supportedFlashModes is null on a device without a flash; the == true check treats
            // that as unsupported and leaves the parameters unchanged.
            if (parameters.supportedFlashModes?.contains(flash) == true) {
                parameters.flashMode = flash
                cam.parameters = parameters
            }
        }
        startPreview()
    }

    private fun startPreview() {
        // Does nothing unless both an open camera and a live surface exist.
        val cam = camera ?: return
        val surface = holder ?: return
        cam.setPreviewDisplay(surface)
        cam.startPreview()
    }

    private fun releaseCamera() {
        camera?.release()
        camera = null
    }

    private fun onPictureTaken(data: ByteArray) {
        // getExternalFilesDir returns null when shared storage isn't available, and the app's
        // internal files dir is used instead.
        val dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: filesDir
        // The millisecond time stamp gives each shot its own file name.
        val file = File(dir, "blueprint_${System.currentTimeMillis()}.jpg")
        file.writeBytes(data)
        photo = file
        findViewById<GImageView>(R.id.iv_preview).loadImage(Uri.fromFile(file))
        // Capture controls hide and review controls show, and the screen stays that way until a
        // retake or use.
        for (id in intArrayOf(R.id.iv_capture, R.id.tv_album, R.id.tv_takephoto, R.id.iv_back, R.id.iv_flash, R.id.iv_front)) {
            findViewById<View>(id).visibility = View.GONE
        }
        for (id in intArrayOf(R.id.iv_preview, R.id.tv_rephoto, R.id.tv_use)) {
            findViewById<View>(id).visibility = View.VISIBLE
        }
        // The preview stops with the shot; it runs on behind the picture for a retake.
        startPreview()
    }

    companion object {
        /**
         * Changing mode or flashMode here doesn't touch the open camera; only refreshView reopens
         * it with the new values.
         */
        fun getMode(activity: BlueprintCameraActivity): Int = activity.mode

        fun setMode(activity: BlueprintCameraActivity, mode: Int) {
            activity.mode = mode
        }

        fun getFlashMode(activity: BlueprintCameraActivity): Int = activity.flashMode

        fun setFlashMode(activity: BlueprintCameraActivity, flashMode: Int) {
            activity.flashMode = flashMode
        }

        /** Opens the camera again with the current lens and flash. */
        fun refreshView(activity: BlueprintCameraActivity) = activity.openCamera()

        fun takePhoto(activity: BlueprintCameraActivity) {
            val cam = activity.camera
            if (cam == null) {
                // Shows a toast and returns when no camera is open, for example after a failed
                // open.
                ToastUtils.show("相机不可用")
                return
            }
            // Only the JPEG callback is passed; shutter and raw are null. A null data array
            // becomes an empty one before onPictureTaken writes it.
            cam.takePicture(null, null, Camera.PictureCallback { data, _ -> activity.onPictureTaken(data ?: ByteArray(0)) })
        }

        /** Hands the picture taken back to the album and closes. */
        fun reset(activity: BlueprintCameraActivity) {
            // Nothing happens before a picture has been taken.
            val file = activity.photo ?: return
            // RESULT_OK, with the file uri of the picture as the intent's data.
            activity.setResult(Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            activity.finish()
        }
    }
}
