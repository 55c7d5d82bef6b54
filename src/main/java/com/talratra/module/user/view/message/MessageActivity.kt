/*
 * Shows one message kind at a time in a single list. Choosing a kind clears the shared list, sets
 * a new adapter that registers that kind's binder, and asks the view model to load that kind. The
 * messages LiveData refills the same list the adapter holds, so the binder registered by the last
 * show draws every item that arrives.
 */
package com.talratra.module.user.view.message

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.drakeet.multitype.MultiTypeAdapter
import com.talratra.module.user.R
import com.talratra.module.user.itemviewbinder.MessageActivityVB
import com.talratra.module.user.itemviewbinder.MessageAssistantVB
import com.talratra.module.user.itemviewbinder.MessageCouponVB
import com.talratra.module.user.itemviewbinder.MessageOrderVB
import com.talratra.module.user.model.MessageDetailItemModel
import com.talratra.module.user.view.message.viewmodel.MessageViewModel

/**
 * 消息中心: order, coupon, activity and assistant messages, one kind at a time, each shown by its binder.
 */
@Route(path = "/user/messageCenter", name = "消息中心")
class MessageActivity : YaoActivity<MessageViewModel>() {

    /**
     * Every adapter made by show is given this one list, so clearing or filling it changes what
     * the current adapter shows.
     */
    private val messages = ArrayList<Any>()

    /**
     * Set in initView, so show must not run before initView.
     */
    private lateinit var recycler: RecyclerView

    override fun getLayoutId(): Int = R.layout.user_activity_message

    override fun createViewModel(): BaseViewModel = ViewModelProviders.of(this).get(MessageViewModel::class.java)

    override fun initView() {
        setTitleText("消息中心")
        recycler = findViewById(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(this)
        // Each tab id maps to a type string. show passes that string to the view model and uses it
        // to pick the binder.
        mapOf(R.id.tv_order to "order", R.id.tv_coupon to "coupon", R.id.tv_activity to "activity", R.id.tv_assistant to "assistant")
            .forEach { (id, type) -> findViewById<View>(id).setOnClickListener { show(type) } }
    }

    /**
     * The screen opens on order messages.
     */
    override fun initData() = show("order")

    private fun show(type: String) {
        // Cleared before the new adapter is set, so the new binder never draws items of the old
        // kind.
        messages.clear()
        recycler.adapter = MultiTypeAdapter(messages).apply {
            // Every kind shares MessageDetailItemModel, so each adapter registers one binder for
            // it. Any unknown type falls back to the order binder.
            register(MessageDetailItemModel::class.java, when (type) {
                "coupon" -> MessageCouponVB()
                "activity" -> MessageActivityVB()
                "assistant" -> MessageAssistantVB(this@MessageActivity)
                else -> MessageOrderVB()
            })
        }
        viewModel.loadMessages(type)
    }

    override fun observeViewModel() {
        // Each emission replaces the whole list and redraws it with notifyDataSetChanged.
        viewModel.messages.observe(this, Observer {
            messages.clear()
            messages.addAll(it)
            recycler.adapter?.notifyDataSetChanged()
        })
    }
}
