/*
 * Camera screen that takes a photo with a CameraView and writes the JPEG bytes to a timestamped
 * file in the photo directory. It then asks the media scanner to index that file. Without
 * cropping, it returns the file path as the activity result. With cropping, it hands the image to
 * UCrop at the requested aspect ratio. The nested callback and listeners keep a reference to the
 * activity and read or write its path, origUri, isCrop and mRatio fields. The crop result comes
 * back through onActivityResult, which posts the cropped path on the "crop_success" event channel
 * rather than in the result intent.
 */
package com.talratra.module.user.view.album

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProviders
import com.common.base.util.ToastUtils
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.utils.FileUtils
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.viewmodel.YaoEmptyViewModel
import com.google.android.cameraview.CameraView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.yalantis.ucrop.UCrop
import com.talratra.module.user.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @Description:拍照界面
 */

class CameraActivity : YaoActivity<YaoEmptyViewModel>(), CoroutineScope {
    /**
     * Set only after the photo bytes are written; onPicSuccess turns it into the result data.
     */
    private var path: String? = null
    /** 拍照后的 uri*/
    private var origUri: Uri?= null
    /** 是否需要 裁剪*/
    private var isCrop:Boolean=false
    /**
     * launch inside the activity uses this Main-dispatcher scope, so the work in onPictureTaken,
     * including the file write, runs on the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * 拍照比例，默认 1:1
     */
    private var mRatio:Float = 1f
    override fun getLayoutId(): Int{
        return R.layout.user_activity_camera
    }

    override fun initViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(YaoEmptyViewModel::class.java)
    }

    override fun initView() {
        // Ratio is width over height and is passed as withAspectRatio(mRatio, 1f); for example 1.5
        // gives a 3:2 crop, and the default 1 gives a square.
        mRatio = intent.getFloatExtra("ratio", 1f)
        isCrop = intent.getBooleanExtra("crop",false)
        val cameraView: CameraView = findViewById(R.id.camera)
        cameraView.addCallback(PictureCallback(this))
        findViewById<ImageButton>(R.id.button_capture).setOnClickListener(CaptureClickListener(this))
        findViewById<ImageButton>(R.id.button_switch).setOnClickListener(SwitchClickListener(this))

    }

    override fun isFullScreenMode(): Boolean {
        return false
    }

    override fun isUseDefaultToolbar(): Boolean {
        return true
    }

    /** 设置返回数据*/
    private fun onPicSuccess(){
        setResult(RESULT_OK,Intent().apply {
            // Uri.parse of a plain file path gives a URI with no scheme, just the path.
            data = Uri.parse(path)
        })
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When cropping, a cancel from any request leaves this screen open so the user can shoot
        // again.
        if((resultCode == Activity.RESULT_CANCELED)&&isCrop)return
        if (resultCode != RESULT_OK) {
            finish()
            return
        }else{
            if(isCrop){
                when (requestCode) {
                    // The cropped file's path goes out on the event bus, or an empty string if
                    // UCrop reports no output; the result intent carries no data.
                    UCrop.REQUEST_CROP -> {
                        data!!.also {
                            val resultUri:Uri?= UCrop.getOutput(data)
                            val wPath:String = resultUri?.path?:""
                            LiveEventBus.get("crop_success",String::class.java).post(wPath)
                        }
                        setResult(RESULT_OK)
                        finish()
                    }
                }
                // With cropping on, request codes other than REQUEST_CROP stop here and do not
                // finish.
                return
            }else{
                // Without cropping, the path is taken again from the captured file's URI before
                // returning it.
                path = origUri?.path
            }
            onPicSuccess()
        }
    }

    override fun onPause() {
        super.onPause()
        // Releases the camera while the screen is hidden; onResume starts it again.
        findViewById<CameraView>(R.id.camera)?.stop()
    }

    override fun onResume() {
        super.onResume()
        findViewById<CameraView>(R.id.camera)?.start()
    }

    class PictureCallback(private val activity: CameraActivity) : CameraView.Callback() {
        override fun onPictureTaken(cameraView: CameraView?, data: ByteArray?) {
            super.onPictureTaken(cameraView, data)
            activity.launch {
                val rootFile:File?=if(Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED){
                    FileUtils.getPhotoDir()
                }else null
                if(rootFile==null){
                    ToastUtils.show("无法保存照片，请检查SD卡是否挂载")
                    return@launch
                }
                // File name is "yao_" plus the current time to the second plus ".jpg".
                val ts = SimpleDateFormat("yyyyMMddHHmmss").format(Date())+".jpg"
                val stampedFile = File(rootFile,"yao_${ts}")
                // Set before writing, so the scan broadcast and the crop step below both read this
                // URI.
                activity.origUri = Uri.fromFile(stampedFile)
                var output: OutputStream? = null
                try {
                    output = FileOutputStream(stampedFile)
                    output.write(data)
                    output.close()
                    // The scan broadcast lets the gallery see the new photo; path is recorded only
                    // when the write reached this point.
                    Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).also { mediaScanIntent ->
                        val wOrigFile = activity.origUri
                        mediaScanIntent.data = wOrigFile
                        activity.sendBroadcast(mediaScanIntent)
                        activity.path = stampedFile.path
                    }
                } catch (e: Exception) {
                    ToastUtils.show("保存照片失败")
                    return@launch
                } finally {
                    // Closes the stream if an exception came between opening it and the first
                    // close; a second close after success is ignored.
                    try {
                        output?.close()
                    } catch (e: IOException) {
                    }
                }
                when {
                    activity.isCrop->{
                        // Crop output goes to the crop directory under "sh_" plus the millisecond
                        // time.
                        val destFileName = "sh_${System.currentTimeMillis()}.jpg"
                        val display = FileUtils.getCropDir()
                        val dest = File(display,destFileName)
                        val options = UCrop.Options().apply {
                            setHideBottomControls(true)
                            setToolbarWidgetColor(activity.resources.getColor(R.color.color_ffffff))
                            setToolbarColor(AppCompatResources.getColorStateList(activity,R.color.color_333333).defaultColor)
                            setStatusBarColor(AppCompatResources.getColorStateList(activity,R.color.color_333333).defaultColor)
                        }
                        // UCrop opens its own activity for a result, which returns to
                        // onActivityResult with REQUEST_CROP.
                        UCrop.of(activity.origUri!!, Uri.fromFile(dest))
                            .withAspectRatio(activity.mRatio, 1f)
                            .withOptions(options)
                            .start(activity)
                    }
                    else->{
                        activity.onPicSuccess()
                    }
                }
            }
        }
    }

    class CaptureClickListener(private val activity: CameraActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The capture is asynchronous; the bytes arrive later in
            // PictureCallback.onPictureTaken.
            activity.findViewById<CameraView>(R.id.camera).takePicture()
        }
    }

    class SwitchClickListener(private val activity: CameraActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.findViewById<CameraView>(R.id.camera).apply {
                // Switches between the two cameras; any facing other than back becomes back.
                facing = if(facing==CameraView.FACING_BACK){
                    CameraView.FACING_FRONT
                }else{
                    CameraView.FACING_BACK
                }
            }
        }
    }

}
