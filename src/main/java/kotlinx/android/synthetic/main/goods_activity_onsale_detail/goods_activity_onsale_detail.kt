/*
 * Activity getters for the on-sale detail screen. Each read runs a fresh findViewById and casts
 * the result to the declared type.
 */
package kotlinx.android.synthetic.main.goods_activity_onsale_detail

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.common.base.view.GImageView
import com.talratra.R

/** Views of layout goods_activity_onsale_detail, looked up by id. */

val Activity.goods_detail_rv: RecyclerView get() = findViewById(R.id.goods_detail_rv)
val Activity.goods_detail_no_tv_home: TextView get() = findViewById(R.id.goods_detail_no_tv_home)
val Activity.tv_buy: TextView get() = findViewById(R.id.tv_buy)
val Activity.view_statusbar_height: View get() = findViewById(R.id.view_statusbar_height)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.ll_tabs: LinearLayout get() = findViewById(R.id.ll_tabs)
val Activity.goods_detail_iv_share: ImageView get() = findViewById(R.id.goods_detail_iv_share)
/**
 * iv_back2top is read as a GImageView; a view with that id of any other class fails the cast.
 */
val Activity.iv_back2top: GImageView get() = findViewById(R.id.iv_back2top)
val Activity.cl_buy_coupon: LinearLayout get() = findViewById(R.id.cl_buy_coupon)
val Activity.tv_coupon_price: TextView get() = findViewById(R.id.tv_coupon_price)
val Activity.tv_coupon_rest_time: TextView get() = findViewById(R.id.tv_coupon_rest_time)
/**
 * Typed FrameLayout here while goods_activity_detail types the same name as ConstraintLayout, so
 * the import must match the layout actually shown.
 */
val Activity.goods_detail_cl_empty: FrameLayout get() = findViewById(R.id.goods_detail_cl_empty)
