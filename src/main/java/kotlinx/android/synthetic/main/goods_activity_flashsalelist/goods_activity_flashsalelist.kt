/*
 * Activity getters for the flash sale list's refresh layout, list and CountDownView. Each is
 * searched by id on every read, with nothing kept between reads.
 */
package kotlinx.android.synthetic.main.goods_activity_flashsalelist

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.common.yao.view.widget.CountDownView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talratra.R

/** Views of layout goods_activity_flashsalelist, looked up by id. */

val Activity.refreshLayout: SmartRefreshLayout get() = findViewById(R.id.refreshLayout)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.countDownView: CountDownView get() = findViewById(R.id.countDownView)
