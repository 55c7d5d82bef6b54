package kotlinx.android.synthetic.main.user_fragment_shopping_cart

import com.talratra.R
import android.app.Activity
import androidx.fragment.app.Fragment

val Activity.tv_settle: android.widget.TextView get() = findViewById(R.id.tv_settle)
val Fragment.tv_settle: android.widget.TextView get() = requireView().findViewById(R.id.tv_settle)
val Activity.tv_school_name: android.widget.TextView get() = findViewById(R.id.tv_school_name)
val Fragment.tv_school_name: android.widget.TextView get() = requireView().findViewById(R.id.tv_school_name)
val Activity.tv_edit_batch: android.widget.TextView get() = findViewById(R.id.tv_edit_batch)
val Fragment.tv_edit_batch: android.widget.TextView get() = requireView().findViewById(R.id.tv_edit_batch)
val Activity.tv_go_home: android.widget.TextView get() = findViewById(R.id.tv_go_home)
val Fragment.tv_go_home: android.widget.TextView get() = requireView().findViewById(R.id.tv_go_home)
val Activity.layout_operation: android.view.View get() = findViewById(R.id.layout_operation)
val Fragment.layout_operation: android.view.View get() = requireView().findViewById(R.id.layout_operation)
val Activity.loading: android.widget.LoadingLayout get() = findViewById(R.id.loading)
val Fragment.loading: android.widget.LoadingLayout get() = requireView().findViewById(R.id.loading)
val Activity.layout_clear: android.view.View get() = findViewById(R.id.layout_clear)
val Fragment.layout_clear: android.view.View get() = requireView().findViewById(R.id.layout_clear)
val Activity.rv_cart: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_cart)
val Fragment.rv_cart: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rv_cart)
val Activity.iv_select_all: android.widget.ImageView get() = findViewById(R.id.iv_select_all)
val Fragment.iv_select_all: android.widget.ImageView get() = requireView().findViewById(R.id.iv_select_all)
val Activity.tv_switch_school: android.widget.TextView get() = findViewById(R.id.tv_switch_school)
val Fragment.tv_switch_school: android.widget.TextView get() = requireView().findViewById(R.id.tv_switch_school)
val Activity.rv_cart_recommend: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_cart_recommend)
val Fragment.rv_cart_recommend: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rv_cart_recommend)
val Activity.refresh_layout: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = findViewById(R.id.refresh_layout)
val Fragment.refresh_layout: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = requireView().findViewById(R.id.refresh_layout)
val Activity.tv_price: com.common.yao.view.widget.fonttextview.BoldPriceView get() = findViewById(R.id.tv_price)
val Fragment.tv_price: com.common.yao.view.widget.fonttextview.BoldPriceView get() = requireView().findViewById(R.id.tv_price)
val Activity.layout_sign: android.view.View get() = findViewById(R.id.layout_sign)
val Fragment.layout_sign: android.view.View get() = requireView().findViewById(R.id.layout_sign)
