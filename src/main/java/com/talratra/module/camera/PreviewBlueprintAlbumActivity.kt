/*
 * Shows a full-screen pager over every photo in the album list passed in the intent, with a strip
 * below of thumbnails for the photos picked so far. The user can pick or unpick the current page,
 * and the remaining picks are renumbered so their order numbers stay continuous. The shared model
 * holds both the full list and the picked list, and currentPosition ties together the pager, the
 * choose button and the strip highlight. Confirm either routes to the send page or returns the
 * picked uris as the activity result. initView must read the extras before building the pager or
 * strip, because both index model.list at currentPosition.
 */
package com.talratra.module.camera

import com.talratra.module.user.model.AlbumModel
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.base.util.ToastUtils
import com.common.core.utils.display.AppContextProvider
import app.common.util.dpToPxInt
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.viewmodel.YaoEmptyViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.camera_activity_preview_blueprint_album.*
import java.util.ArrayList

class PreviewBlueprintAlbumActivity : YaoActivity<YaoEmptyViewModel>() {

    /**
     * The next four fields and orderNumber come from the intent only so that confirm can forward
     * them to the send page.
     */
    var blueprintRule = ""

    var goodsImg = ""

    var goodsTitle = ""

    var goodsId = ""

    var orderNumber = ""

    /**
     * When true, confirm returns the picked uris to the caller through setResult instead of
     * routing onward.
     */
    var sendBlueprintAdd = false
    /**
     * Index into model.list, not into selectedList; every page lookup and the choose button use
     * it.
     */
    var currentPosition = 0
    private lateinit var model: AlbumModel.AlbumListModel
    /**
     * Stays -1 until onPageSelected first runs, so the first page change resets no previous
     * fragment.
     */
    var prePosition = -1

    private val adapter: PreviewPagerAdapter by lazy {
        PreviewPagerAdapter(supportFragmentManager)
    }

    /**
     * Only used in the confirm button label; the picking limit is enforced with model.maxNum
     * instead.
     */
    var chooseNum = 6

    override fun initStatusBar() {
        ImmersionBar.with(getActivity()).apply {
            statusBarColor(android.R.color.transparent)
            statusBarDarkFont(false)
            init()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.camera_activity_preview_blueprint_album
    }

    override fun initView() {
        // A missing string extra becomes an empty string rather than null.
        blueprintRule = intent.getStringExtra("blueprint_rule") ?: ""
        goodsImg = intent.getStringExtra("goods_img") ?: ""
        goodsTitle = intent.getStringExtra("goods_title") ?: ""
        goodsId = intent.getStringExtra("goods_id") ?: ""
        orderNumber = intent.getStringExtra("order_number") ?: ""
        sendBlueprintAdd = intent.getBooleanExtra("send_blueprint_add", false)
        // The intent must carry album_list, because casting a missing extra to this non-null type
        // throws.
        model = intent.getSerializableExtra("album_list") as AlbumModel.AlbumListModel
        currentPosition = intent.getIntExtra("current_position", 0)
        chooseNum = intent.getIntExtra("choose_num", 6)
        (ll_content.layoutParams as ViewGroup.MarginLayoutParams).topMargin = AppContextProvider.getStatusBarHeight()
        iv_back.setOnClickListener(BackClickListener(this))
        tv_confirm.setOnClickListener(ConfirmClickListener(this))
        tv_choose.setOnClickListener(ChooseClickListener(this))
        initViewPager()
        renderBottomPics()
        // The button shows the photo's order number only when the photo is both picked and has a
        // positive number.
        tv_choose.isSelected = isCurrentSelected()
        val position = model.list[currentPosition].choose_num
        if (tv_choose.isSelected && position > 0) {
            tv_choose.text = position.toString()
        } else {
            tv_choose.text = ""
        }
        updateConfirmButton(model.selectedList.size)
    }

    /**
     * Maps a strip index to the matching position in model.list by comparing uris, and returns 0
     * if no uri matches. For example, if the second strip item has the same uri as list entry 7,
     * it returns 7.
     */
    private fun findListIndex(innerPosition: Int): Int {
        val selectedItem = model.selectedList[innerPosition]
        var listIndex = 0
        for (i in model.list.indices) {
            if (model.list[i].uriString == selectedItem.uriString) {
                listIndex = i
                break
            }
        }
        return listIndex
    }

    /**
     * Rebuilds the whole strip from selectedList in order, so it is called again after every pick
     * or unpick.
     */
    private fun renderBottomPics() {
        val llPicsRoot = findViewById<LinearLayout>(R.id.ll_pics)
        llPicsRoot.removeAllViews()
        // 底部一行放 6 张缩略图
        val size = (AppContextProvider.getScreenSize()[0] - dpToPxInt(32) - dpToPxInt(30)) / 6
        // The thumbnail whose uri matches the current page gets its view_fg overlay shown.
        val currentUri = model.list[currentPosition].uriString
        model.selectedList.forEachIndexed { index, _ ->
            val itemView = LayoutInflater.from(this).inflate(R.layout.camera_item_preview_blueprint_bottom, ll_pics, false)
            val album = model.selectedList[index]
            itemView.findViewById<ImageView>(R.id.iv_blueprint)?.apply {
                (layoutParams as ViewGroup.MarginLayoutParams).leftMargin = if (index != 0) dpToPxInt(6) else 0
                layoutParams.width = size
                layoutParams.height = size
                Glide.with(this@PreviewBlueprintAlbumActivity).load(album.uriString).into(this)
                // Each listener captures its strip index, which becomes stale once the strip is
                // rebuilt; this is why the strip is re-rendered after every change.
                setOnClickListener(PicClickListener(this@PreviewBlueprintAlbumActivity, index, size, album))
            }
            itemView.findViewById<View>(R.id.view_fg)?.apply {
                (layoutParams as ViewGroup.MarginLayoutParams).leftMargin = if (index != 0) dpToPxInt(6) else 0
                layoutParams.width = size
                layoutParams.height = size
            }
            if (currentUri == album.uriString) {
                itemView.findViewById<View>(R.id.view_fg).visibility = View.VISIBLE
            } else {
                itemView.findViewById<View>(R.id.view_fg).visibility = View.GONE
            }
            ll_pics.addView(itemView)
        }
    }

    private fun initViewPager() {
        // If the pager view is absent, nothing is wired and no page listener exists.
        viewpager?.let { viewPager ->
            viewPager.adapter = adapter
            viewPager.currentItem = currentPosition
            viewPager.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // Keeps currentPosition, the strip highlight and the choose button in step with
                // the visible page.
                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    syncBottomHighlight(currentPosition)
                    tv_choose.isSelected = isCurrentSelected()
                    val chooseCount = model.list[currentPosition].choose_num
                    if (tv_choose.isSelected && chooseCount > 0) {
                        tv_choose.text = chooseCount.toString()
                    } else {
                        tv_choose.text = ""
                    }
                    if (prePosition != -1 && prePosition != position) {
                        // instantiateItem on a FragmentPagerAdapter hands back the fragment
                        // already created for that page, and that fragment's image is reset.
                        val preFragment = adapter.instantiateItem(viewpager, prePosition)
                        (preFragment as PreviewAlbumFragment).resetImage()
                    }
                    prePosition = position
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
    }

    /**
     * Compares uris against every picked entry without stopping at a match; an empty selectedList
     * gives false.
     */
    private fun isCurrentSelected(): Boolean {
        var selected = false
        model.selectedList?.forEach { selectItem ->
            val selectedUriString = selectItem.uriString
            val uriString = model.list[currentPosition].uriString
            if (selectedUriString == uriString) {
                selected = true
            }
        }
        return selected
    }

    /**
     * Builds one preview fragment per album entry, created from its uri alone.
     */
    inner class PreviewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            val uriString = model.list[position].uriString
            return PreviewAlbumFragment.newInstance(uriString)
        }

        override fun getCount(): Int {
            return model.list.size
        }
    }

    class BackClickListener(private val activity: PreviewBlueprintAlbumActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.finish()
        }
    }

    class ConfirmClickListener(private val activity: PreviewBlueprintAlbumActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            // With nothing picked, a toast is shown and the screen stays open.
            if (activity.model.selectedList.size > 0) {
                // 跳转到发送页面，或把选中的图片返回给上一页
                if (!activity.sendBlueprintAdd) {
                    // The blueprint_next event is posted with an empty payload before navigating.
                    LiveEventBus.get<Any>("blueprint_next").post("")
                    ARouter.getInstance().build("/user/send_blueprint")
                            .withStringArrayList("blueprint_uris", ArrayList<String>().apply { activity.model.selectedList.forEach { add(it.uriString) } })
                            .withString("order_number", activity.orderNumber)
                            .withString("goods_id", activity.goodsId)
                            .withString("goods_title", activity.goodsTitle)
                            .withString("goods_img", activity.goodsImg)
                            .withString("blueprint_rule", activity.blueprintRule)
                            .navigation()
                } else {
                    val intent = Intent()
                    // The uris keep their picking order, taken from selectedList.
                    intent.putStringArrayListExtra("blueprint_uris", ArrayList<String>().apply { activity.model.selectedList.forEach { add(it.uriString) } })
                    activity.setResult(Activity.RESULT_OK, intent)
                }
                // Both branches close this screen after confirming.
                activity.finish()
            } else {
                ToastUtils.ToastHelper.show("你还没有选择照片")
            }
        }
    }

    class ChooseClickListener(private val activity: PreviewBlueprintAlbumActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            // The limit only blocks adding a new pick; unpicking the current photo is still
            // allowed when the limit is reached.
            if (activity.model.selectedList.size >= activity.model.maxNum
                    && !activity.isCurrentSelected()
            ) {
                ToastUtils.ToastHelper.show("只能选取${activity.model.maxNum} 张")
                return
            }
            // The button state is flipped first, and the branch below follows the new state.
            activity.tv_choose.isSelected = !activity.tv_choose.isSelected
            val modelByIndex = activity.model.list[activity.currentPosition]
            if (!activity.tv_choose.isSelected) {//取消选中时
                modelByIndex.is_selected = false
                // Renumbers the picks that come after the removed one, changing both the list copy
                // and the selectedList copy. For example, with A=1, B=2, C=3, unpicking B changes
                // C to 2 and leaves A at 1.
                activity.model.list?.forEach { innerAlbumModelUnselect ->
                    activity.model.selectedList.forEach { innerOuterSelectedAlbums ->
                        if (innerOuterSelectedAlbums.uriString == innerAlbumModelUnselect.uriString
                        ) {
                            val unselectChooseNum = innerAlbumModelUnselect.choose_num
                            if (unselectChooseNum > modelByIndex.choose_num) {
                                val value = unselectChooseNum - 1
                                innerAlbumModelUnselect.choose_num = value
                                innerOuterSelectedAlbums.choose_num = value
                            }
                        }
                    }
                }
                // Removes the first picked entry with the same uri through the iterator, and
                // return@outer stops the scan right away.
                run outer@{
                    activity.model.selectedList.iterator().run {
                        while (hasNext()) {
                            val selectedItem = next()
                            if (selectedItem.uriString == modelByIndex.uriString) {
                                selectedItem.choose_num = 0
                                selectedItem.is_selected = false
                                remove()
                                return@outer
                            }
                        }
                    }
                }
                // This is cleared only after renumbering, because the loop above compares against
                // this photo's old number.
                modelByIndex.choose_num = 0
            } else {
                modelByIndex.is_selected = true
                activity.model.selectedList.add(AlbumModel().apply {
                    // The size is read before add, so the new entry gets the next number. With two
                    // already selected it gets 3, and the line after the add reads the size, giving
                    // the same 3.
                    this.choose_num = activity.model.selectedList.size + 1
                    uriString = modelByIndex.uriString
                })
                modelByIndex.choose_num = activity.model.selectedList.size
            }
            // The same rule as in initView decides whether the order number is shown.
            if (activity.tv_choose.isSelected && modelByIndex.choose_num > 0) {
                activity.tv_choose.text = modelByIndex.choose_num.toString()
            } else {
                activity.tv_choose.text = ""
            }
            activity.renderBottomPics()
            // The new count updates the confirm label and enables or disables the button.
            activity.updateConfirmButton(activity.model.selectedList.size)

            // EventBus通知给相册页面更新数据
            LiveEventBus.get("change_album", AlbumModel.AlbumListModel::class.java).post(AlbumModel.AlbumListModel().apply {
                // Broadcasts on change_album so the album page can sync its picks; only
                // selectedList is filled in.
                selectedList = activity.model.selectedList
            })
        }
    }

    /**
     * When the current photo is not picked, indexOfFirst returns -1 and highlightBottomItem hides
     * every overlay.
     */
    private fun syncBottomHighlight(position: Int) {
        val uriString = model.list[position].uriString
        val selectedIndex = model.selectedList.indexOfFirst {
            val selectedUriString = it.uriString
            selectedUriString == uriString
        }
        highlightBottomItem(selectedIndex)
    }

    /**
     * Hides every overlay first, then shows the one at this index; an index outside the strip
     * leaves all overlays hidden.
     */
    private fun highlightBottomItem(position: Int) {
        val llPicsRoot = findViewById<LinearLayout>(R.id.ll_pics)
        for (i in 0 until llPicsRoot.childCount) {
            val itemBottomView = findViewById<LinearLayout>(R.id.ll_pics).getChildAt(i)
            itemBottomView.findViewById<View>(R.id.view_fg).visibility = View.GONE
            if (position == i) {
                itemBottomView.findViewById<View>(R.id.view_fg).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Tapping a thumbnail highlights it and moves the pager to the same photo in the full list.
     */
    class PicClickListener(private val activity: PreviewBlueprintAlbumActivity
                           , private val position: Int
                           , private val size: Int
                           , private val albumModel: AlbumModel) : View.OnClickListener {
        override fun onClick(v: View) {
            activity.highlightBottomItem(position)
            // If the page changes, onPageSelected runs and applies the same highlight again
            // through syncBottomHighlight.
            activity.viewpager.currentItem = activity.findListIndex(position)
        }
    }

    /**
     * The button is enabled only when something is picked, and its label shows the count against
     * chooseNum.
     */
    private fun updateConfirmButton(count: Int) {
        if (count > 0) {
            tv_confirm.isEnabled = true
            tv_confirm.setBackgroundResource(R.drawable.rect_solid_ff5e43_r1)
            tv_confirm.text = "下一步 (${count}/${chooseNum})"
        } else {
            tv_confirm.isEnabled = false
            tv_confirm.setBackgroundResource(R.drawable.rect_solid_999ca6_r1)
            tv_confirm.text = "下一步 (0/${chooseNum})"
        }
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(YaoEmptyViewModel::class.java)
    }

    override fun isLoading(): Boolean {
        return false
    }

    override fun isFirstLoad(): Boolean {
        return true
    }

}
