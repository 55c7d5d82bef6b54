/*
 * Activity getters for the goods detail screen. Every read repeats the findViewById search, so
 * reading one view twice searches twice.
 */
package kotlinx.android.synthetic.main.goods_activity_detail

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.common.base.view.GImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talratra.R

/** Views of layout goods_activity_detail, looked up by id. */

val Activity.goods_detail_rv: RecyclerView get() = findViewById(R.id.goods_detail_rv)
/**
 * toolbar, iv_back and several other names also exist in other packages here; the import decides
 * which layout's typing applies.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.goods_detail_tv_buy: TextView get() = findViewById(R.id.goods_detail_tv_buy)
val Activity.goods_detail_iv_share: ImageView get() = findViewById(R.id.goods_detail_iv_share)
val Activity.goods_detail_iv_car: ImageView get() = findViewById(R.id.goods_detail_iv_car)
val Activity.goods_detail_no_tv_home: TextView get() = findViewById(R.id.goods_detail_no_tv_home)
/**
 * Typed ConstraintLayout here but FrameLayout under the same name in goods_activity_onsale_detail;
 * importing the wrong package for the layout in use makes the cast fail.
 */
val Activity.goods_detail_cl_empty: ConstraintLayout get() = findViewById(R.id.goods_detail_cl_empty)
val Activity.goods_detail_car_tv_num: TextView get() = findViewById(R.id.goods_detail_car_tv_num)
val Activity.goods_fl_root: FrameLayout get() = findViewById(R.id.goods_fl_root)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.iv_back2top: GImageView get() = findViewById(R.id.iv_back2top)
val Activity.cl_buy_coupon: LinearLayout get() = findViewById(R.id.cl_buy_coupon)
val Activity.tv_coupon_price: TextView get() = findViewById(R.id.tv_coupon_price)
val Activity.goods_detail_iv_collect: TextView get() = findViewById(R.id.goods_detail_iv_collect)
val Activity.goods_detail_ll_cart: LinearLayout get() = findViewById(R.id.goods_detail_ll_cart)
val Activity.goods_detail_ll_buy: LinearLayout get() = findViewById(R.id.goods_detail_ll_buy)
