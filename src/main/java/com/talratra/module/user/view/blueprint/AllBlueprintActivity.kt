/*
 * Shows a three-column grid of images for the goods_id handed over by ARouter, loaded page by page
 * through BlueprintViewModel. initView puts goods_id into the shared request map and asks for page
 * 1. The observer turns each returned user record into one cell per image, appends the cells to
 * items and keeps loading while the grid is short. An empty page ends paging with a footer.
 * Tapping a cell finds the owning user and image index in the accumulated model, then opens
 * /user/user_blueprint with that model, the page and needMore.
 */
package com.talratra.module.user.view.blueprint

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.multiTypeAdapter.MultiTypeFootViewAdapter
import com.common.yao.view.base.multiTypeAdapter.YaoFootViewBinder
import com.common.yao.view.widget.itemdecoration.GridSpacingItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talratra.module.user.R
import com.talratra.module.user.itemviewbinder.SingleBlueprintVB
import com.talratra.module.user.model.SingleBluePrintModel
import com.talratra.module.user.model.UserBluePrintModel
import com.talratra.module.user.view.blueprint.viewmodel.BlueprintViewModel
import app.common.util.dpToPx
import app.common.util.isNotNullAndEmpty
import java.util.TreeMap

@Route(path = "/user/all_blueprint", name = "精选晒图")
class AllBlueprintActivity : YaoActivity<BlueprintViewModel>() {
    @Autowired
    @JvmField
    var goods_id: String? = null
    /**
     * loadNextPage raises this before each request and loadFirstPage resets it to 1; the observer
     * checks page == 1 to decide whether to replace or append.
     */
    var page: Int = 1
    /**
     * Request parameters sent as is on every call: goods_id is written once, and page is
     * overwritten before each request.
     */
    val map = TreeMap<String, String>()
    /**
     * The adapter shows this same list, so changes here appear after notifyDataSetChanged; the
     * span lookup also indexes into it by position.
     */
    val items = mutableListOf<Any>()
    private val multiAdapter by lazy {
        val adapter = MultiTypeFootViewAdapter()
        adapter.register(
            SingleBluePrintModel::class.java,
            singleBlueprintVB
        )
        adapter.items = items
        adapter
    }

    fun loadNextPage() {
        page++
        map["page"] = page.toString()
        mViewModel.getAllBlueprint(map)
    }

    fun loadFirstPage() {
        // Turns the binder's load-more trigger back on, because an empty page switches it off.
        singleBlueprintVB.needMore = true
        page = 1
        map["page"] = page.toString()
        mViewModel.getAllBlueprint(map)
    }

    override fun getLayoutId() = R.layout.user_activity_all_blueprint

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.rv_blueprint)?.apply {
            addItemDecoration(GridSpacingItemDecoration(3, 1.5f.dpToPx(), false))
            val gridLayoutManager = GridLayoutManager(context, 3)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Image cells take one of the three columns; any other item, such as the
                    // footer, takes the whole row.
                    return if (items[position] !is SingleBluePrintModel) {
                        3
                    } else {
                        1
                    }
                }

            }
            layoutManager = gridLayoutManager
            adapter = multiAdapter
        }
        findViewById<SmartRefreshLayout>(R.id.refreshlayout).setEnableRefresh(false)
        // A null goods_id is sent as an empty string; it must be in the map before loadFirstPage
        // sends the first request.
        map["goods_id"] = goods_id ?: ""
        loadFirstPage()
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this).get(BlueprintViewModel::class.java)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        mViewModel.getAllBlueprintLiveDate().observe(this, Observer {
            // A page-1 response replaces the list, and later pages append to it.
            if (page==1) {
                items.clear()
                needMore = true
            }
            findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishLoadMore()
            if (it.isNotNullAndEmpty()) {
                // userInfos collects raw user records across pages, so a tapped cell can be mapped
                // back to its user.
                model.userInfos.addAll(it!!)
                // For example, users with 2 and 3 images give 5 cells, and a user whose img is
                // null gives none.
                val blueprint=it.map { user ->
                    user.img?.map { img->
                        SingleBluePrintModel(img, user.comments_id,user.username,user.avatar,user.comments)
                    }?:emptyList<SingleBluePrintModel>()
                }.flatten()
                val oldIndex=blueprint.size
                items.addAll(blueprint)
                singleBlueprintVB.addOldItemCount(oldIndex-1)
                // While fewer items than reachBottomNum are loaded, another load starts through
                // the binder, so a short screen keeps filling.
                if (items.size<singleBlueprintVB.reachBottomNum){
                    singleBlueprintVB.loadNextPage()()
                }
            } else {
                // An empty or null page means no more data: both flags are cleared and a full-row
                // footer is appended.
                needMore = false
                singleBlueprintVB.needMore = false
                findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishLoadMoreWithNoMoreData()
                items.add(YaoFootViewBinder.Companion.YaoFootModel())
            }
            multiAdapter.notifyDataSetChanged()
        })
    }

    /**
     * Passed to the next screen; userIndex and the user's blueprintIndex record which image was
     * tapped.
     */
    val model = UserBluePrintModel()
    private val singleBlueprintVB by lazy {
        SingleBlueprintVB().apply {
            setOnItemClicked {
                val item= items[it]
                if (item is SingleBluePrintModel) {
                    // find the user that owns the clicked image and the image's position in that user's list
                    loop@ for (userIndex in 0 until model.userInfos.size) {
                        val user = model.userInfos[userIndex]
                        // A user is matched by comments_id and the image by url; the labelled
                        // break stops both loops at the first url match.
                        if (user.comments_id == item.comments_id) {
                            model.userIndex = userIndex
                            if (user.img.isNotNullAndEmpty()) {
                                for (imgIndex in 0 until user.img!!.size) {
                                    if (user.img[imgIndex] == item.url) {
                                        user.blueprintIndex = imgIndex
                                        break@loop
                                    }
                                }
                            }
                        }
                    }
                }
                // The page goes along with the model so the next screen can carry on paging from
                // here.
                model.page=page
                ARouter.getInstance().build("/user/user_blueprint").withBoolean("need_more", this@AllBlueprintActivity.needMore)
                    .withSerializable("blueprint", model).withString("goods_id", goods_id).navigation()
            }
            setOnReachBottom {
                this@AllBlueprintActivity.loadNextPage()
            }
        }
    }

    /**
     * Passed on as need_more; cleared when an empty page arrives and set again on a page-1
     * response.
     */
    var needMore: Boolean = true
}
