/*
 * Hosts a single GoodsClassifyFragment in R.id.fl_classify, built from the active_tab value that
 * ARouter injects from the launching intent before initView runs. The activity itself needs no
 * data, so it uses an empty view model, and it keeps a lazily created id-to-view map for
 * getCachedView.
 */
package com.talratra.module.goods.view.classify

import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.viewmodel.YaoEmptyViewModel
import com.talratra.module.goods.R
import java.util.HashMap

@Route(path = "/category/brand", name = "全部分类 首页tab")
class GoodsClassifyActivity : YaoActivity<YaoEmptyViewModel>() {

    @Autowired
    @JvmField
    var active_tab: Int = 0

    private var viewCache: HashMap<Int, View>? = null

    override fun getLayoutId(): Int {
        return R.layout.goods_activity_goods_classify
    }

    override fun isImmersive(): Boolean {
        return false
    }

    override fun createViewModel(): BaseViewModel = ViewModelProviders.of(this).get(YaoEmptyViewModel::class.java)

    override fun initView() {
        // After recreation the fragment manager restores the earlier fragment, so adding another
        // here would stack two fragments in the container.
        if (supportFragmentManager.findFragmentById(R.id.fl_classify) != null) return
        val fragment = GoodsClassifyFragment.newInstance(active_tab)
        supportFragmentManager.beginTransaction().add(R.id.fl_classify,fragment).commit()

    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * 开辟一个viewCache,来存放已经findViewById找过的view
     * 这样当有2个以上的view需要findViewById的时候,就避免了多次去遍历（findViewById实际也是遍历）
     */
    override fun getCachedView(id: Int): View? {
        // Created on first use, so clearViewCache does nothing until a lookup has happened.
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            // A null result is stored too, but viewCache[id] then still reads null, so a missing
            // id is searched again on every call.
            viewCache!![id] = view
        }
        return view
    }
}
