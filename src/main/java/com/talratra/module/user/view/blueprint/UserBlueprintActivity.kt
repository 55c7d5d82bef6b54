/*
 * Pages through users' blueprints. The pager adapter reads users live from blueprint.userInfos.
 * The page-change listener records the index and, on the last page with needMore set, asks the
 * view model for the next page of the goods' blueprints. The observer appends a non-empty answer
 * and turns needMore back on. Because needMore is cleared before each request, only one request
 * runs at a time, and an empty answer leaves it off, which ends further loading.
 */
package com.talratra.module.user.view.blueprint

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.talratra.module.user.R
import com.talratra.module.user.model.UserBluePrintModel
import com.talratra.module.user.view.blueprint.viewmodel.BlueprintViewModel
import java.util.TreeMap

/**
 * The users' blueprints, one [UserBlueprintFragment] a page, opened at the one chosen. With
 * need_more, the last page asks for the next page of the goods' blueprints.
 */
@Route(path = "/user/user_blueprint", name = "用户晒图")
class UserBlueprintActivity : YaoActivity<BlueprintViewModel>() {
    @Autowired @JvmField var blueprint: UserBluePrintModel? = null
    @Autowired(name = "need_more") @JvmField var needMore: Boolean = false
    @Autowired(name = "goods_id") @JvmField var goodsId: String? = null

    /**
     * Read live from blueprint, so appending to userInfos grows the pager's count; initView makes
     * blueprint non-null before this is used.
     */
    private val users get() = blueprint!!.userInfos
    private val pagerAdapter by lazy {
        // Only the shown fragment is resumed, and getItem builds a new fragment from the user's
        // model each time.
        object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = users.size
            override fun getItem(position: Int): Fragment = UserBlueprintFragment.newInstance(users[position])
        }
    }

    override fun getLayoutId() = R.layout.user_activity_user_blueprint

    override fun isUseDefaultToolbar() = false

    override fun createViewModel(): BaseViewModel = ViewModelProvider(this).get(BlueprintViewModel::class.java)

    override fun initView() {
        // Without the extra, a new empty model is used, so the non-null assertions below hold.
        if (blueprint == null) blueprint = UserBluePrintModel()
        findViewById<ViewPager>(R.id.vp_user).apply {
            adapter = pagerAdapter
            // Opens at the stored userIndex.
            currentItem = blueprint!!.userIndex
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    blueprint!!.userIndex = position
                    if (position == users.size - 1 && needMore) {
                        needMore = false
                        // For example, page 1 becomes 2 and the request carries page "2"; goods_id
                        // is sent as an empty string when missing.
                        blueprint!!.page++
                        viewModel.getAllBlueprint(TreeMap(mapOf("goods_id" to (goodsId ?: ""), "page" to blueprint!!.page.toString())))
                    }
                }
            })
        }
    }

    override fun observeViewModel() {
        viewModel.getAllBlueprintLiveDate().observe(this, Observer {
            if (!it.isNullOrEmpty()) {
                users.addAll(it)
                needMore = true
                // notifyDataSetChanged makes the pager read the larger count.
                pagerAdapter.notifyDataSetChanged()
            }
        })
    }
}
