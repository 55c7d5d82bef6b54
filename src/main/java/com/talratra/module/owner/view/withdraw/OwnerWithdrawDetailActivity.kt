/*
 * Shows the result of one withdrawal. The id and a withdraw flag come from the launching intent's
 * extras, the id is sent to OwnerWithdrawViewModel, and the returned WithdrawDetailModel is
 * written into views found through a small id-to-view cache. onCreate reads the extras before
 * calling super.onCreate, so both fields are set before any setup the base class runs. When
 * isWithdraw is true, a right-hand 完成 action finishes the screen and isCloseEnabled returns false.
 * Every method and listener first offers the call to PatchProxy and skips its own body when a
 * patch handles it.
 */
package com.talratra.module.owner.view.withdraw

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.owner.R
import com.talratra.module.owner.model.WithdrawDetailModel
import com.talratra.module.owner.view.withdraw.viewmodel.OwnerWithdrawViewModel

/**
 * Registered with ARouter at this path. Callers pass the string extra "wId" and the boolean extra
 * "isWithdraw", which onCreate reads.
 */
@Route(path = "/owner/withdrawDetail", name = "提现结果")
class OwnerWithdrawDetailActivity : YaoActivity<OwnerWithdrawViewModel>(){
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * Stays null when the extra is missing, and then no detail request is sent.
     */
    var withdrawId: String? = null//提现单号
    /**
     * Defaults to false when the extra is absent. When true, the right-hand action is added and
     * isCloseEnabled returns false.
     */
    var isWithdraw: Boolean = false


    /**
     * Created lazily on the first findCachedView call. A null result from findViewById is stored
     * too, but a null entry counts as a miss and is looked up again on the next call.
     */
    private var viewCache : HashMap<Int , View?> ?= null;

    /**
     * Returns the opposite of isWithdraw unless a patch supplies the answer.
     */
    fun isCloseEnabled(): Boolean {
        val patchRedirect = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7510, arrayOf<Class<*>>(), java.lang.Boolean.TYPE)
        return if (patchRedirect.isSupported) {
            patchRedirect.result as Boolean
        }else !isWithdraw

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val patchRedirect = PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 7513, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)
        // The whole body, super.onCreate included, runs only when no patch handles the call.
        if (!patchRedirect.isSupported) {
            val intent = intent
            if (intent != null) {
                val bundle = intent.extras

                if (bundle != null) {
                    // getString yields null when "wId" is missing, which leaves withdrawId null.
                    withdrawId = bundle.getString("wId")
                    isWithdraw = bundle.getBoolean("isWithdraw", false)
                }
            }
            super.onCreate(savedInstanceState)
        }
    }

    override fun getLayoutId(): Int {
        val patchRedirect = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7511, arrayOf<Class<*>>(), Integer.TYPE)
        return if (patchRedirect.isSupported) patchRedirect.result as Int else R.layout.owner_activity_withdraw_detail
    }

    /**
     * ViewModelProviders.of(this) scopes the view model to this activity, so the same
     * OwnerWithdrawViewModel instance is returned across configuration changes.
     */
    override fun createViewModel(): BaseViewModel {
        val patchRedirect = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7512, arrayOf<Class<*>>(), BaseViewModel::class.java)
        return if (patchRedirect.isSupported) {
            patchRedirect.result as BaseViewModel
        } else ViewModelProviders.of(this).get(OwnerWithdrawViewModel::class.java)
    }


    override fun initView() {


        val patchRedirect = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7514, arrayOf<Class<*>>(), Void.TYPE)
        if (!patchRedirect.isSupported) {
            // Without isWithdraw no right-hand action is set, and leaving the screen depends on
            // the close that isCloseEnabled allows.
            if (isWithdraw) {
                setRightText("完成")
                setRightClickListener { v ->
                    val patchRedirect2 = PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 7519, arrayOf<Class<*>>(View::class.java), Void.TYPE)
                    if (patchRedirect2.isSupported) {
                        return@setRightClickListener
                    }
                    finish()
                }
            }
        }
    }

    override fun initData() {
        val patchRedirect = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7515, arrayOf<Class<*>>(), Void.TYPE)
        if (!patchRedirect.isSupported) {
            super.initData()
            // The request is sent only when an id was passed. With a null id, the observer below
            // is still registered but gets no value from this call.
            withdrawId?.let { viewModel.requestWithdrawDetail(it) }

            (viewModel as OwnerWithdrawViewModel).withdrawDetail.observe(this, Observer { model ->

                val patchRedirect2 = PatchProxy.proxy(arrayOf(model), this, changeQuickRedirect, false, 7520, arrayOf<Class<*>>(WithdrawDetailModel::class.java), Void.TYPE)
                if (patchRedirect2.isSupported) {
                    return@Observer
                }
                (findCachedView(R.id.tv_one) as TextView).text = model.tip1
                (findCachedView(R.id.tv_alipay_account) as TextView).text = model.pay_account
                (findCachedView(R.id.tv_price) as TextView).text = model.amount
                (findCachedView(R.id.tv_two) as TextView).text = model.tip2
                // Status 2 switches the second step's line and text to color_1A1B1F and its icon
                // to the checked money image. Any other status keeps the layout's defaults.
                if (model.status == 2) {
                    findCachedView(R.id.view_line_two)!!.setBackgroundColor(resources.getColor(R.color.color_1A1B1F))
                    (findCachedView(R.id.iv_money) as ImageView).setBackgroundResource(R.mipmap.owner_ic_money_checked)
                    (findCachedView(R.id.tv_two) as TextView).setTextColor(resources.getColor(R.color.color_1A1B1F))
                }

            })
        }

    }

    /**
     * Sends the same request as initData again; the observer registered there receives the new
     * result.
     */
    fun loadWithdrawDetail() {
        val patchRedirect = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7516, arrayOf<Class<*>>(), Void.TYPE)
        if (!patchRedirect.isSupported) {
            withdrawId?.let { viewModel.requestWithdrawDetail(it) }
        }
    }





    /**
     * On a miss, findViewById is called and its result is stored, so later lookups of the same id
     * skip the view-tree search.
     */
    override fun findCachedView(i:Int) : View? {
        val patchRedirect = PatchProxy.proxy(arrayOf<Any>(i), this, changeQuickRedirect, false, 7517, arrayOf<Class<*>>(Int::class.java), View::class.java)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as View?
        } else {
            if (this.viewCache == null) {
                this.viewCache = HashMap()
            }
            var view: View? = this.viewCache!!.get(i)
            if (view == null) {
                view = this.findViewById(i)
                this.viewCache!!.put(i, view)
            }

            return view
        }
    }

    /**
     * Empties the map but keeps the instance, so the next findCachedView call looks every id up
     * again.
     */
    override fun clearViewCache() {
        val patchRedirect = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7518, arrayOf<Class<*>>(), Void.TYPE)
        if (patchRedirect.isSupported) {
        } else if (this.viewCache != null) {
            this.viewCache!!.clear()
        }
    }


}
