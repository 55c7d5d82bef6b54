/*
 * A test screen at "/index/test" that lists two fixed UserModel rows, each drawn by
 * UserViewBinder, in a vertical RecyclerView with red dividers. The title bar reads "编辑", and its
 * right button shows a toast with the "yuid" value kept through SPUtils, which initView writes at
 * its end.
 */
package com.talratra.view.main

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.utils.SPUtils
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.drakeet.multitype.MultiTypeAdapter
import com.talratra.R
import com.talratra.view.main.viewmodel.MainViewModel2
import com.common.base.util.ToastUtils
import app.demo.model.UserModel
import java.util.ArrayList

@Route(path = "/index/test")
class SecondActivity :YaoActivity<MainViewModel2>(){

    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(MainViewModel2::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_second
    }

    override fun initView() {
        setTitle("编辑")
        setRightClickListener {
            // The value is read only when the button is tapped, so it sees what the last line of
            // initView stored, with "" as the fallback when the key is absent.
            ToastUtils.show(SPUtils.get("yuid",""));

        }
        val view = findViewById<RecyclerView>(R.id.recyclerView)
        view.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(ColorDrawable(Color.RED))
        view.addItemDecoration(dividerItemDecoration)
        val adapter = MultiTypeAdapter()
        // Every item given to the adapter must be of a registered class, and here both items are
        // UserModel.
        adapter.register(UserModel::class.java, UserViewBinder())
        val arrayList = ArrayList<Any>()
        arrayList.add(UserModel("张xx", "男"));
        arrayList.add(UserModel("吴xx", "女"))

        adapter.items = arrayList
        adapter.notifyDataSetChanged()
        view.adapter = adapter

        SPUtils.put("yuid", "123456");

    }
}
