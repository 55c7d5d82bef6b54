/*
 * Builds a row of text tabs from tabs(). Tapping a tab shows its fragment in fl_coupon, and the
 * screen opens on the first tab. NewCouponActivity keeps the same screen and swaps only the tab
 * list, so a subclass needs to override tabs() and nothing else.
 */
package com.talratra.module.user.view.coupon

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.viewmodel.YaoEmptyViewModel
import com.talratra.module.user.R

/** The user's coupons, one tab each: the usable ones, and the used or expired ones. */
@Route(path = "/home/myCoupon", name = "我的优惠券")
open class CouponActivity : YaoActivity<YaoEmptyViewModel>() {

    /** Each tab's title and the list it shows. */
    open fun tabs(): List<Pair<String, Fragment>> = listOf(
        "可使用" to CouponFragment.newInstance(bundleOf("type" to "used")),
        "已使用/已过期" to CouponFragment.newInstance(bundleOf("type" to "expired")))

    override fun getLayoutId(): Int = R.layout.user_activity_coupon

    override fun initView() {
        setTitleText("我的优惠券")
        val bar = findViewById<LinearLayout>(R.id.ll_tabs)
        // tabs() is called once, so each tab keeps one fragment instance for the screen's life.
        val tabs = tabs()
        for ((title, fragment) in tabs) {
            bar.addView(TextView(this).apply {
                text = title
                setPadding(24, 24, 24, 24)
                setOnClickListener { show(fragment) }
            })
        }
        // first() throws on an empty list, so tabs() must return at least one tab.
        show(tabs.first().second)
    }

    private fun show(fragment: Fragment) {
        // replace drops whichever tab fragment was shown before. commit is asynchronous, so the
        // new tab appears when the transaction runs.
        supportFragmentManager.beginTransaction().replace(R.id.fl_coupon, fragment).commit()
    }
}

/** The coupons by kind: amount off, discount and freight. */
@Route(path = "/home/myNewCoupon", name = "我的优惠券")
class NewCouponActivity : CouponActivity() {
    /**
     * Uses the same screen with three coupon kinds, each passed to NewCouponFragment as its type.
     */
    override fun tabs(): List<Pair<String, Fragment>> = listOf(
        "满减券" to NewCouponFragment.newInstance(bundleOf("type" to "manjian")),
        "折扣券" to NewCouponFragment.newInstance(bundleOf("type" to "discount")),
        "运费券" to NewCouponFragment.newInstance(bundleOf("type" to "freight")))
}
