/*
 * initView builds the pages and the tab bar, wires up the rocket and starts SecVerify's
 * pre-verification. initData runs two checks that do not depend on each other. One reads this
 * device's questionnaire record on the IO dispatcher, observes the view model's questionnaire,
 * then requests the one for "main". The other asks for an upgrade and opens the upgrade dialog
 * when a download url comes back. The rocket methods share a single rule: the view's visibility
 * marks whether the rocket is up.
 */
package com.talratra.view.main

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import app.data.entity.ExposureRecord
import app.guard.DeviceInfo
import app.onsale.api.ApiServices
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.rx.RxHelper
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.http.YaoObserverListener
import com.common.yao.http.bean.HttpCommonBean
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.widget.UpgradeCenterV133Dialog
import com.talratra.model.UpgradeModel
import com.talratra.R
import com.mob.secverify.SecVerify
import com.talratra.view.main.dialog.QuestionnaireDialog
import com.talratra.view.main.viewmodel.MainActivityViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The home screen: a pager of tabs (the home feed, then the tabs other modules serve by route) with
 * a tab bar below, and the "rocket" that scrolls the home feed back to the top. Until this device
 * has answered it, the questionnaire the server has for the home shows on top; when the server has a
 * newer version than this app's, the upgrade dialog offers its download.
 */
@Route(path = "/index/index")
class MainActivity : YaoActivity<MainActivityViewModel>() {
    override fun getLayoutId() = R.layout.activity_main

    override fun createViewModel(): BaseViewModel = ViewModelProvider(this).get(MainActivityViewModel::class.java)

    override fun showTitleBar() = false

    override fun initView() {
        // Page 0 is always MainFragment; the route pages follow in the order of TABS.
        val fragments = arrayListOf<Fragment>(MainFragment())
        val titles = arrayListOf(getString(R.string.main_tab_home))
        // A route whose navigation yields no Fragment is skipped together with its title, so
        // titles and fragments stay the same length and a tab's index is also its page index.
        TABS.forEach { (path, title) ->
            (ARouter.getInstance().build(path).navigation() as? Fragment)?.let {
                fragments.add(it)
                titles.add(getString(title))
            }
        }
        val pager = findCachedViewById(R.id.viewPager) as ViewPager
        // Every page stays alive off screen, so switching tabs does not rebuild a page's views.
        // With all four routes resolved, the limit is 5.
        pager.offscreenPageLimit = fragments.size
        pager.adapter = MainPagerAdapter(supportFragmentManager, fragments)
        val tabs = findCachedViewById(R.id.ll_tabs) as LinearLayout
        // Each tab has zero width and weight 1, so n tabs share the bar evenly. The captured index
        // makes a tap select the matching page.
        titles.forEachIndexed { index, title ->
            tabs.addView(TextView(this).apply {
                text = title
                gravity = Gravity.CENTER
                setOnClickListener { selectTab(index) }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        // Sets the first page and colours all the tabs, which start with no colour set.
        selectTab(0)
        // findCachedViewById may return null here, so a layout without the rocket still works.
        findCachedViewById(R.id.iv_rocket)?.setOnClickListener(RocketClickListener(this))
        SecVerify.preVerify(PreVerifyCallback)
    }

    override fun initData() {
        // Read once and captured, so the record that gets inserted and the record that gets
        // updated use the same id.
        val deviceId = DeviceInfo.getDeviceId()
        getViewModel().viewModelScope.launch {
            // The stored record is read off the main thread. A null record counts as never shown.
            val record = withContext(Dispatchers.IO) { fetchQuestionnaire(deviceId) }
            // Only an explicit false stops here; a null record or a null flag still lets the
            // questionnaire show.
            if (record?.isCanShow == false) return@launch
            // Counts this showing: no record gives 1, and a record with times 2 gives 3.
            val times = (record?.times ?: 0) + 1
            // The observer is attached before fetchQuestionnaire("main") is called below.
            getViewModel().getQuestionnaireModel().observe(this@MainActivity, Observer {
                // Any status other than 0 means no questionnaire is shown.
                if (it.status != 0) return@Observer
                // The showing is recorded before the dialog opens and is still marked showable, so
                // a questionnaire left unanswered shows again on a later launch with the count
                // raised.
                getViewModel().insertQuestionnaire(ExposureRecord().apply { uid = deviceId; this.times = times; isCanShow = true })
                QuestionnaireDialog().apply {
                    // Answering updates the record to not showable and stores the answer time, so
                    // later launches stop at the isCanShow check. The answer itself is then sent
                    // with saveFrom.
                    onConfirm = { answer ->
                        getViewModel().updateQuestionnaire(deviceId, times, System.currentTimeMillis(), false)
                        getViewModel().addDisposable(RxHelper.subscribe(ApiServices.service.saveFrom(answer), object : YaoObserverListener<HttpCommonBean>(false) {
                            // The save's result is not used.
                            override fun onSuccess(result: HttpCommonBean) {}
                        }))
                    }
                }.show(supportFragmentManager)
            })
            getViewModel().fetchQuestionnaire("main")
        }
        // Runs alongside the questionnaire coroutine; nothing orders the two dialogs against each
        // other.
        getViewModel().addDisposable(RxHelper.subscribe(ApiServices.service.getUpgrade(), object : YaoObserverListener<UpgradeModel>(false) {
            // The server sends update_info only when its version is above the app's (the "v" query parameter).
            override fun onSuccess(result: UpgradeModel) {
                // A missing update_info or an empty url shows nothing, so only a response carrying
                // a url opens the dialog.
                if (result.update_info?.url.isNullOrEmpty()) return
                UpgradeCenterV133Dialog().apply {
                    title = "升级提醒"
                    onUpgradeListener = UpgradeDownloadCallback(this, result)
                }.show(supportFragmentManager)
            }
        }))
    }

    /**
     * Moves the pager and recolours every tab: the picked one gets color_ff5a2f and the others
     * color_8f919c. Every child of ll_tabs has to be a TextView for the cast to hold.
     */
    private fun selectTab(index: Int) {
        (findCachedViewById(R.id.viewPager) as ViewPager).currentItem = index
        val tabs = findCachedViewById(R.id.ll_tabs) as LinearLayout
        for (i in 0 until tabs.childCount) {
            (tabs.getChildAt(i) as TextView).setTextColor(resources.getColor(if (i == index) R.color.color_ff5a2f else R.color.color_8f919c))
        }
    }

    /** Shows the rocket once the feed is scrolled past its threshold. */
    fun animateRocketUp() {
        // The elvis return lets a layout without the rocket ignore these calls.
        val rocket = findCachedViewById(R.id.iv_rocket) ?: return
        // Visible means already up, so repeated calls while scrolling do not restart the slide.
        if (rocket.visibility == View.VISIBLE) return
        rocket.visibility = View.VISIBLE
        // Starts one rocket height below its resting place and slides up over 200 ms; a 120 px
        // rocket starts at translationY 120.
        rocket.translationY = rocket.height.toFloat()
        rocket.animate().translationY(0f).setDuration(200).start()
    }

    /** Hides the rocket when the feed is back near the top. */
    fun animateRocketOut() {
        val rocket = findCachedViewById(R.id.iv_rocket) ?: return
        // Only a visible rocket slides out.
        if (rocket.visibility != View.VISIBLE) return
        // GONE is set only when the 200 ms slide ends. Until then the rocket still counts as
        // visible, so animateRocketUp does nothing during the slide and animateRocketOut starts
        // another slide.
        rocket.animate().translationY(rocket.height.toFloat()).setDuration(200).withEndAction { rocket.visibility = View.GONE }.start()
    }

    /** After the rocket was tapped: the feed is at the top, so the rocket leaves. */
    fun animateRocketBack() = animateRocketOut()

    /**
     * getItem returns the prebuilt fragments rather than creating new ones.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the page on screen resumed.
     */
    class MainPagerAdapter(fm: FragmentManager, val fragments: List<Fragment>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int) = fragments[position]

        override fun getCount() = fragments.size
    }

    companion object {
        /** The tabs after the home feed: the fragments the other modules serve under these routes. */
        private val TABS = listOf(
            "/category/brandFragment" to R.string.main_tab_category,
            "/brand/list" to R.string.main_tab_brand,
            "/user/upgradeFragment" to R.string.main_tab_member,
            "/mine/mineFragment" to R.string.main_tab_mine
        )
    }
}
