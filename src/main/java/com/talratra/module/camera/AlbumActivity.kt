/*
 * Reads the launch extras in initView, then fills [datas], the adapter's own item list, with the
 * phone's pictures through a coroutine on a main-thread scope; the chosen pictures are kept in the
 * album binder. The binders and click listeners reach the activity's private state through the
 * peek and call functions, so they share [datas], the folder list and the binder's selection with
 * it. The preview screen and the camera report back through onActivityResult and the change_album
 * event. Each change ends with a full adapter refresh and a new confirm label.
 */
package com.talratra.module.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.util.ToastUtils
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.viewmodel.YaoEmptyViewModel
import com.drakeet.multitype.MultiTypeAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.user.model.AlbumModel
import com.talratra.module.user.view.album.CameraActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.File

/**
 * The app's album: the phone's pictures in a grid, a camera cell first and a folder list under the
 * title. Up to choose_num pictures are chosen and confirmed on "take_album" as their uris; with
 * crop, a tap crops the picture to a square and posts the file's path on "crop_success", and the
 * camera cell takes a picture with [CameraActivity], which crops it itself.
 */
@Route(path = "/camera/album")
class AlbumActivity : YaoActivity<YaoEmptyViewModel>() {

    private var showCamera = true
    private var crop = false
    private var chooseNum = 9
    /**
     * The adapter's items are this same list, so changes to it show only after a notify call.
     */
    private val datas = ArrayList<Any>()
    private val albumAdapter = MultiTypeAdapter()
    /**
     * The first folder is the all-photos entry added in initView; the title and camera photos use
     * index 0.
     */
    private val listFloders = ArrayList<AlbumModel.AlbumFloderModel>()
    private val tempFloder = HashMap<String, Int>()
    /**
     * Built on first use by the provider objects, which receive this activity.
     */
    private val albumBinder: AlbumViewBinder by lazy(AlbumBinderProvider(this))
    private val cameraBinder: CameraBinder by lazy(CameraBinderProvider(this))
    private val popViewBinder: PopViewBinder by lazy(AlbumPopViewBinderFactory(this))
    private val popWindow: ToolbarHelper by lazy { ToolbarHelper(popViewBinder) }
    /**
     * Cancelled in onDestroy, which stops the picture loading if the screen closes first.
     */
    private val scope = MainScope()

    override fun getLayoutId(): Int = R.layout.camera_activity_album

    override fun createViewModel(): BaseViewModel = ViewModelProviders.of(this).get(YaoEmptyViewModel::class.java)

    override fun initView() {
        crop = intent.getBooleanExtra("crop", false)
        // In crop mode the count is 0, so the camera branch of onActivityResult never marks a
        // picture as chosen.
        chooseNum = if (crop) 0 else intent.getIntExtra("choose_num", 9)
        showCamera = intent.getBooleanExtra("show_camera", true)
        listFloders.add(AlbumModel.AlbumFloderModel().apply { dirName = getString(R.string.camera_all_photos) })
        findViewById<TextView>(R.id.tv_title).text = listFloders[0].dirName
        findViewById<TextView>(R.id.tv_title).setOnClickListener(PopClickListener(this))
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(ConfirmClickListener(this))
        albumAdapter.register(AlbumModel.CameraModel::class.java, cameraBinder)
        albumAdapter.register(AlbumModel::class.java, albumBinder)
        albumAdapter.items = datas
        findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = GridLayoutManager(this@AlbumActivity, 3)
            adapter = albumAdapter
        }
        updateConfirmText(0)
        // Tied to this activity's lifecycle; the preview screen's changed selection arrives here.
        LiveEventBus.get("change_album", AlbumModel.AlbumListModel::class.java).observe(this, Observer { syncSelected(it.selectedList) })
        // Only the row id and file path columns are asked for.
        val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA)
        scope.launch { loadLocalImage(this@AlbumActivity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection) }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /**
     * These accessors let the binders and listeners, which are separate classes, read the shared
     * state.
     */
    fun peekAlbumBinder(): AlbumViewBinder = albumBinder
    fun peekDatas(): ArrayList<Any> = datas
    fun peekShowCamera(): Boolean = showCamera
    fun peekAlbumAdapter(): MultiTypeAdapter = albumAdapter
    fun peekPopWindow(): ToolbarHelper = popWindow

    /**
     * Creates the folder popup on the first call, since popWindow is lazy.
     */
    fun runInitPopList() {
        popWindow.setFolders(listFloders)
    }

    private fun updateConfirmText(count: Int) {
        // Example: 3 chosen out of 9 gives the label with "(3/9)", while 0 gives the bare label.
        findViewById<TextView>(R.id.tv_confirm).text = if (count > 0) "确定($count/$chooseNum)" else "确定"
    }

    /**
     * Rebuilds the binder's selection from the preview's list by matching paths. A null list
     * clears every mark, and the rebuilt selection follows grid order, not the order of picking.
     */
    private fun syncSelected(selected: List<AlbumModel>?) {
        val albums = albumBinder.getAlbums()
        albums.clear()
        for (item in datas.filterIsInstance<AlbumModel>()) {
            item.is_selected = selected?.any { it.path == item.path } == true
            if (item.is_selected) albums.add(item)
        }
        albumAdapter.notifyDataSetChanged()
        updateConfirmText(albums.size)
    }

    private fun previewImages(position: Int) {
        // Only AlbumModel items go to the preview; indexOf turns the tapped grid position into the
        // index of the same item in this list.
        val list = ArrayList(datas.filterIsInstance<AlbumModel>())
        val model = AlbumModel.AlbumListModel().apply {
            maxNum = chooseNum
            this.list = list
            // These are copies, so the preview works on its own lists and sends its changes back
            // on change_album.
            selectedList = ArrayList(albumBinder.getAlbums())
        }
        startActivityForResult(Intent(this, PreviewAlbumActivity::class.java)
                .putExtra("album_list", model)
                .putExtra("current_position", list.indexOf(datas[position])), REQUEST_PREVIEW)
    }

    /** Crops the middle square of the picture into a file of the cache dir. */
    private fun cropImage(uriString: String) {
        // use closes the stream; a missing stream or a picture that can't be decoded gives null.
        val source = contentResolver.openInputStream(Uri.parse(uriString))?.use { BitmapFactory.decodeStream(it) }
        if (source == null) {
            // On failure the screen stays open and nothing is posted.
            ToastUtils.showToast("图片读取失败")
            return
        }
        val size = minOf(source.width, source.height)
        // Cuts a centred square: a 4000 by 3000 picture gives a size of 3000, an x offset of 500
        // and a y offset of 0.
        val square = Bitmap.createBitmap(source, (source.width - size) / 2, (source.height - size) / 2, size, size)
        // The time in the name gives each crop its own file; it is written as JPEG at quality 90.
        val file = File(cacheDir, "crop_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { square.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Posted before finish, so the listener gets the path as this screen closes.
        LiveEventBus.get("crop_success", String::class.java).post(file.absolutePath)
        finish()
    }

    private fun openCamera() {
        // The crop flag goes along so that the camera screen crops its picture in crop mode.
        startActivityForResult(Intent(this, CameraActivity::class.java).putExtra("crop", crop), REQUEST_CAMERA)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled preview or camera leaves the screen as it was.
        if (resultCode != Activity.RESULT_OK) return
        // The preview confirmed the choice, or the camera cropped its picture (on "crop_success").
        if (requestCode == REQUEST_PREVIEW || (requestCode == REQUEST_CAMERA && crop)) {
            finish()
            return
        }
        val uri = data?.data
        // Only a camera result that carries a uri adds a picture.
        if (requestCode != REQUEST_CAMERA || uri == null) return
        val photo = AlbumModel().apply {
            path = uri.path
            uriString = uri.toString()
        }
        listFloders[0].list.add(0, photo)
        // The photo goes just after the camera cell when that cell is shown, or at the top
        // otherwise, matching its first place in the all-photos folder.
        datas.add(if (showCamera) 1 else 0, photo)
        // The photo is chosen only while there is room; with 9 of 9 already chosen it is added
        // unmarked.
        if (albumBinder.getAlbums().size < chooseNum) {
            photo.is_selected = true
            albumBinder.getAlbums().add(photo)
        }
        albumAdapter.notifyDataSetChanged()
        updateConfirmText(albumBinder.getAlbums().size)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1 must be the one used when the camera permission was requested; only the
        // first permission and its grant are checked.
        if (requestCode == 1 && permissions.firstOrNull() == Manifest.permission.CAMERA
                && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            openCamera()
        }
    }

    companion object {
        private const val REQUEST_CAMERA = 2
        private const val REQUEST_PREVIEW = 3

        fun applyShowCamera(activity: AlbumActivity, showCamera: Boolean) {
            activity.showCamera = showCamera
            // Adds the camera cell only once, so repeated calls don't duplicate it. Turning the
            // flag off leaves an existing cell, and the adapter is not notified here.
            if (showCamera && activity.datas.none { it is AlbumModel.CameraModel }) {
                activity.datas.add(0, AlbumModel.CameraModel())
            }
        }

        /**
         * Static accessors to the same private members, for code that holds the activity but is
         * not inside it.
         */
        fun peekShowCamera(activity: AlbumActivity): Boolean = activity.showCamera
        fun peekChooseNum(activity: AlbumActivity): Int = activity.chooseNum
        fun peekCrop(activity: AlbumActivity): Boolean = activity.crop
        fun peekDatas(activity: AlbumActivity): ArrayList<Any> = activity.datas
        fun peekAlbumBinder(activity: AlbumActivity): AlbumViewBinder = activity.albumBinder
        fun peekListFloders(activity: AlbumActivity): ArrayList<AlbumModel.AlbumFloderModel> = activity.listFloders
        fun peekTempFloder(activity: AlbumActivity): HashMap<String, Int> = activity.tempFloder
        fun peekPopWindow(activity: AlbumActivity): ToolbarHelper = activity.popWindow
        fun callPreviewImages(activity: AlbumActivity, position: Int) = activity.previewImages(position)
        fun callCropImage(activity: AlbumActivity, uriString: String) = activity.cropImage(uriString)
        fun callUpdateConfirmText(activity: AlbumActivity, count: Int) = activity.updateConfirmText(count)
        fun callOpenCamera(activity: AlbumActivity) = activity.openCamera()
    }
}
