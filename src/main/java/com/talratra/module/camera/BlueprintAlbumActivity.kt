/*
 * Reads its route fields through ARouter and its extras in initView, then loads the phone's
 * pictures in a coroutine into [datas] and [mListFloders]. The chosen pictures, each with its pick
 * number, are kept in the binder's selectedList. The preview screen sends selection changes on
 * change_album and its final result through onActivityResult, and this screen passes that result
 * on to its own caller; a blueprint_next event closes it. Every selection change ends in
 * syncSelected, which renumbers the grid, refreshes the whole adapter and redraws the confirm
 * button.
 */
package com.talratra.module.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.viewmodel.YaoEmptyViewModel
import com.drakeet.multitype.MultiTypeAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.user.model.AlbumModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The album a blueprint (photo review) starts from: a grid of the phone's pictures, a folder list
 * under the title, and up to choose_num pictures chosen in order. Confirming goes on to
 * /user/send_blueprint, or, with send_blueprint_add, hands the chosen uris back to the caller.
 * The camera tab takes a new picture with [BlueprintCameraActivity].
 */
@Route(path = "/camera/blueprint_album")
class BlueprintAlbumActivity : YaoActivity<YaoEmptyViewModel>() {

    @Autowired(name = "goods_id") @JvmField var goodsId: String? = null
    @Autowired(name = "order_number") @JvmField var orderNumber: String? = null
    @Autowired(name = "goods_title") @JvmField var goodsTitle: String? = null
    @Autowired(name = "goods_img") @JvmField var goodsImg: String? = null
    @Autowired(name = "blueprint_rule") @JvmField var blueprintRule: String? = null

    /**
     * Both are read from the extras in initView, which override these defaults. chooseNum sets the
     * label's limit, and sendBlueprintAdd is forwarded to the preview.
     */
    var sendBlueprintAdd = false
    var chooseNum = 6

    /** What the grid shows: the pictures of the chosen folder. */
    val datas = ArrayList<Any>()
    /**
     * Its items list is [datas] itself, set in initView.
     */
    val albumAdapter = MultiTypeAdapter()

    /** The folders; the first holds every picture. */
    val mListFloders = ArrayList<AlbumModel.AlbumFloderModel>()

    /** Folder name to its index in [mListFloders]. */
    val mTempFloder = HashMap<String, Int>()

    private val albumBinder: BlueprintAlbumViewBinder by lazy(AlbumBinderFactory(this))
    private val popViewBinder: PopViewBinder by lazy(PopViewBinderProvider(this))
    private val toolbarHelper: ToolbarHelper by lazy { ToolbarHelper(popViewBinder) }
    /**
     * Kept lazy and shared, so that the delayed ColorResetRunnable after a camera permission grant
     * gets the same listener as the take-photo tab.
     */
    private val takePhotoListener by lazy { TakePhotoClickListener(this) }
    /**
     * Cancelled in onDestroy, so loading stops with the screen.
     */
    private val scope = MainScope()

    override fun getLayoutId(): Int = R.layout.camera_activity_blueprint_album

    override fun createViewModel(): BaseViewModel = ViewModelProviders.of(this).get(YaoEmptyViewModel::class.java)

    override fun initView() {
        chooseNum = intent.getIntExtra("choose_num", 6)
        sendBlueprintAdd = intent.getBooleanExtra("send_blueprint_add", false)
        mListFloders.add(AlbumModel.AlbumFloderModel().apply { dirName = getString(R.string.camera_all_photos) })
        findViewById<TextView>(R.id.tv_title).text = mListFloders[0].dirName
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(FinishClickListener(this))
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(ConfirmClickListener(this))
        findViewById<TextView>(R.id.tv_title).setOnClickListener(PopClickListener(this))
        findViewById<TextView>(R.id.tv_album).setOnClickListener(AlbumTabClickListener(this))
        findViewById<TextView>(R.id.tv_takephoto).setOnClickListener(takePhotoListener)
        albumAdapter.register(AlbumModel::class.java, albumBinder)
        albumAdapter.items = datas
        findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = GridLayoutManager(this@BlueprintAlbumActivity, 3)
            adapter = albumAdapter
        }
        updateConfirmButton(0)
        LiveEventBus.get("change_album", AlbumModel.AlbumListModel::class.java).observe(this, Observer { syncSelected(it.selectedList) })
        // Any value posted on blueprint_next closes this album, tied to this screen's lifecycle.
        LiveEventBus.get("blueprint_next", Any::class.java).observe(this, Observer { finish() })
        val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA)
        // Asks only for the row id and file path columns.
        scope.launch { loadLocalImageAlbums(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection) }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Accessors for the listeners and providers that are built outside the class.
     */
    fun peekAlbumBinder(): BlueprintAlbumViewBinder = albumBinder

    fun peekPopViewBinder(): PopViewBinder = popViewBinder

    /** Hands the folders to the folder list once the pictures are read. */
    fun initPopRecycler() {
        toolbarHelper.setFolders(mListFloders)
    }

    /**
     * The result comes back as REQUEST_CAMERA to onActivityResult, which adds the photo.
     */
    fun goToCamera() {
        startActivityForResult(Intent(this, BlueprintCameraActivity::class.java), REQUEST_CAMERA)
    }

    private fun goToPreview(position: Int) {
        val model = AlbumModel.AlbumListModel().apply {
            maxNum = chooseNum
            list = ArrayList(datas.filterIsInstance<AlbumModel>())
            // These are copies, so the preview edits its own lists and reports back on
            // change_album.
            selectedList = ArrayList(albumBinder.selectedModels())
        }
        // The position goes over unchanged, and every route field is forwarded so the preview has
        // the goods and order details.
        startActivityForResult(Intent(this, PreviewBlueprintAlbumActivity::class.java)
                .putExtra("album_list", model)
                .putExtra("current_position", position)
                .putExtra("choose_num", chooseNum)
                .putExtra("send_blueprint_add", sendBlueprintAdd)
                .putExtra("goods_id", goodsId)
                .putExtra("order_number", orderNumber)
                .putExtra("goods_title", goodsTitle)
                .putExtra("goods_img", goodsImg)
                .putExtra("blueprint_rule", blueprintRule), REQUEST_PREVIEW)
    }

    private fun updateConfirmButton(count: Int) {
        val tvConfirm = findViewById<TextView>(R.id.tv_confirm)
        // The button is disabled when nothing is chosen. The text always shows the count: 2 of 6
        // gives "(2/6)", and 0 of 6 gives "(0/6)".
        tvConfirm.isEnabled = count > 0
        tvConfirm.setBackgroundResource(if (count > 0) R.drawable.rect_solid_ff5e43_r1 else R.drawable.rect_solid_999ca6_r1)
        tvConfirm.text = "下一步 ($count/$chooseNum)"
    }

    /** Takes the selection the preview screen changed: marks and numbers the grid to match. */
    private fun syncSelected(selected: List<AlbumModel>?) {
        // Clears first, so the caller must not pass selectedList itself; addTakenPhoto passes a
        // copy for this reason. A null list leaves nothing chosen.
        albumBinder.selectedList.clear()
        selected?.let { albumBinder.selectedList.addAll(it) }
        for (item in datas.filterIsInstance<AlbumModel>()) {
            // Grid items are matched by uriString, and the pick number is copied from the
            // selection so grid numbers follow the preview's order; unmatched pictures get 0.
            val chosen = albumBinder.selectedList.find { it.uriString == item.uriString }
            item.is_selected = chosen != null
            item.choose_num = chosen?.choose_num ?: 0
        }
        // Counts as full only when the count equals the binder's maxCount exactly.
        albumBinder.isFull = albumBinder.selectedList.size == albumBinder.maxCount
        albumAdapter.notifyDataSetChanged()
        updateConfirmButton(albumBinder.selectedList.size)
    }

    /** A picture taken with the camera goes first in the grid and is chosen while there is room. */
    private fun addTakenPhoto(uri: Uri) {
        val photo = AlbumModel().apply {
            path = uri.path
            uriString = uri.toString()
        }
        mListFloders[0].list.add(0, photo)
        // This grid has no camera cell, so a new photo goes at index 0, as it does in the
        // all-photos folder.
        datas.add(0, photo)
        if (albumBinder.selectedList.size < albumBinder.maxCount) {
            // The selection entry is a separate model holding only the uri and the pick number;
            // syncSelected links it to the grid item by uri. Example: with 2 chosen and room left,
            // it gets number 3, and the photo is marked 3 too.
            albumBinder.selectedList.add(AlbumModel().apply {
                choose_num = albumBinder.selectedList.size + 1
                uriString = photo.uriString
            })
            photo.is_selected = true
            photo.choose_num = albumBinder.selectedList.size
        }
        // Refreshes the folder list so that it includes the new photo.
        initPopRecycler()
        syncSelected(ArrayList(albumBinder.selectedList))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result without an intent is ignored too.
        if (resultCode != Activity.RESULT_OK || data == null) return
        if (requestCode == REQUEST_PREVIEW) {
            // Passes the preview's result intent on unchanged, so the caller gets what the preview
            // returned.
            setResult(Activity.RESULT_OK, data)
            finish()
        } else if (requestCode == REQUEST_CAMERA) {
            data.data?.let { addTakenPhoto(it) }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1 must be the one used when asking for the camera permission, and only the
        // first permission and grant are read.
        if (requestCode == 1 && permissions.firstOrNull() == Manifest.permission.CAMERA
                && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            goToCamera()
            // Runs on the main thread's looper 1000 ms after the camera screen is started.
            Handler().postDelayed(ColorResetRunnable(takePhotoListener), 1000)
        }
    }

    companion object {
        private const val REQUEST_CAMERA = 2
        private const val REQUEST_PREVIEW = 3

        /**
         * Static accessors to private members, for code outside the class.
         */
        fun peekChooseNum(activity: BlueprintAlbumActivity): Int = activity.chooseNum
        fun invokeGoToPreview(activity: BlueprintAlbumActivity, position: Int) = activity.goToPreview(position)
        fun invokeUpdateConfirmButton(activity: BlueprintAlbumActivity, count: Int) = activity.updateConfirmButton(count)
        fun peekListFloders(activity: BlueprintAlbumActivity): ArrayList<AlbumModel.AlbumFloderModel> = activity.mListFloders
        fun peekAlbumBinder(activity: BlueprintAlbumActivity): BlueprintAlbumViewBinder = activity.albumBinder
        fun peekToolbarHelper(activity: BlueprintAlbumActivity): ToolbarHelper = activity.toolbarHelper
    }
}
