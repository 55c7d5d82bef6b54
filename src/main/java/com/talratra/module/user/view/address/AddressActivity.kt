/*
 * Lists the user's addresses and reloads them whenever they change elsewhere. loadAddressList's
 * result replaces the contents of items. That is the same list the adapter holds and
 * getAddressList hands out, so row actions index exactly the rows shown. The add button opens the
 * address form, and the edit_default_address and delete_address bus events trigger a reload.
 * setDefaultAction stores a callback that runs each time setDefaultData emits.
 */
package com.talratra.module.user.view.address

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.patch.AddressActivityAPatch
import app.aspect.AspectManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.drakeet.multitype.MultiTypeAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.user.R
import com.talratra.module.user.model.AddressItemModel
import com.talratra.module.user.view.address.viewmodel.AddressViewModel
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/** The user's addresses. Opened from an order ([from] empty), a tap on one makes it the default and goes back to the order. */
@Route(path = "/home/myAddress", name = "收货地址")
class AddressActivity : YaoActivity<AddressViewModel>() {
    /**
     * Re-read from the intent on every access; null when the extra is absent.
     */
    private val from: String? get() = intent.getStringExtra("from")

    private val items = mutableListOf<Any>()
    /**
     * Holds items itself, so the observer must change that list in place and then notify the
     * adapter.
     */
    private val adapter = MultiTypeAdapter(items)
    /**
     * A no-op until setDefaultAction replaces it, and it stays set for later emissions.
     */
    private var defaultAction: () -> Unit = {}

    fun getAddressList(): MutableList<Any> = items

    override fun getLayoutId(): Int = R.layout.user_activity_address

    override fun createViewModel(): BaseViewModel = ViewModelProviders.of(this).get(AddressViewModel::class.java)

    override fun initView() {
        setTitleText("收货地址")
        adapter.register(AddressItemModel::class.java, AddressItemBinderProvider(this)())
        findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(this@AddressActivity)
            adapter = this@AddressActivity.adapter
        }
        findViewById<View>(R.id.tv_add).setOnClickListener(AddressClickListener(this))
        val vm = getViewModel()
        vm.addressList.observe(this, Observer {
            // Clearing first makes each reply replace the list rather than append to it; an empty
            // reply shows tv_empty.
            items.clear()
            items.addAll(it)
            adapter.notifyDataSetChanged()
            findViewById<View>(R.id.tv_empty).visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        })
        vm.setDefaultData.observe(this, Observer { defaultAction() })
        // Both keys reload the whole list from the server instead of patching items.
        for (key in arrayOf("edit_default_address", "delete_address")) {
            LiveEventBus.get<Any>(key).observe(this, Observer { vm.loadAddressList() })
        }
    }

    override fun initData() {
        getViewModel().loadAddressList()
    }

    /** "新增收货地址": opens the address form empty. */
    class AddressClickListener(val activity: AddressActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            val joinPoint = Factory.makeJP(staticPart, this, this, v)
            AspectManager.aspectOf().aroundClick(AddressActivityAPatch(arrayOf(this, v, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val staticPart: JoinPoint.StaticPart = Factory("AddressActivity.kt", AddressClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.user.view.address.AddressActivity\$initView\$1", "android.view.View", "it", "", "void"), 0)
            }

            @JvmStatic
            fun onClickBody(listener: AddressClickListener, view: View, joinPoint: JoinPoint) {
                // Sends type 1 with no model extra, so EditAddressActivity, routed at
                // /user/address, finds model null and shows the new-address form.
                ARouter.getInstance().build("/user/address").withInt("type", 1).navigation(listener.activity)
            }
        }
    }

    companion object {
        @JvmStatic
        fun getUserType(activity: AddressActivity): String? = activity.from

        /** What runs once the server has made the tapped address the default. */
        @JvmStatic
        fun setDefaultAction(activity: AddressActivity, action: () -> Unit) {
            activity.defaultAction = action
        }
    }
}
