/*
 * Edits one address. With a "model" extra the form is prefilled and can delete that address;
 * without one it creates a new address. Save trims the four fields, stops with a toast at the
 * first empty one, and otherwise sends a map to saveAddress; delete sends the model's id to
 * deleteAddress. The activity finishes once either call's result is observed. Both clicks go to
 * AspectManager's aroundClick with a join point from editClickPart, and each companion's
 * onClickBody holds the work.
 */
package com.talratra.module.user.view.address

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.address.patch.EditAddressActivityAPatch
import app.address.patch.EditAddressActivityBPatch
import app.aspect.AspectManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.util.ToastUtils
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.talratra.module.user.R
import com.talratra.module.user.model.AddressItemModel
import com.talratra.module.user.view.address.viewmodel.AddressViewModel
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/** The address form: a new address, or the one passed as "model" (then it can be deleted too). */
@Route(path = "/user/address", name = "编辑收货地址")
class EditAddressActivity : YaoActivity<AddressViewModel>() {
    /**
     * Deserializes the extra on every access; as? yields null when it is absent or not an
     * AddressItemModel.
     */
    private val model: AddressItemModel? get() = intent.getSerializableExtra("model") as? AddressItemModel

    override fun getLayoutId(): Int = R.layout.user_activity_edit_address

    override fun createViewModel(): BaseViewModel = ViewModelProviders.of(this).get(AddressViewModel::class.java)

    override fun initView() {
        // Copied to a local so the null check smart-casts it and the extra is read only once here.
        val model = model
        setTitleText(if (model == null) "新增收货地址" else "编辑收货地址")
        if (model != null) {
            findViewById<EditText>(R.id.et_name).setText(model.name)
            findViewById<EditText>(R.id.et_mobile).setText(model.mobile)
            findViewById<EditText>(R.id.et_region).setText(model.region)
            findViewById<EditText>(R.id.et_street).setText(model.street)
            // Only 1 ticks the box; any other value leaves it unticked.
            findViewById<CheckBox>(R.id.cb_default).isChecked = model.is_default == 1
            // Shown only when editing; with no model, tv_delete keeps the visibility the layout
            // gives it.
            findViewById<View>(R.id.tv_delete).visibility = View.VISIBLE
        }
        findViewById<View>(R.id.tv_save).setOnClickListener(EditAddressClickListener(this))
        findViewById<View>(R.id.tv_delete).setOnClickListener(EditAddressDeleteClickListener(this))
        // Finishes on any emission; the observer doesn't look at the value emitted.
        getViewModel().saveData.observe(this, Observer { finish() })
        getViewModel().deleteData.observe(this, Observer { finish() })
    }

    /**
     * Trims, so a field holding only spaces counts as empty.
     */
    private fun text(id: Int): String = findViewById<EditText>(id).text.toString().trim()

    /** "保存": every field must be filled; the address is then saved. */
    class EditAddressClickListener(val activity: EditAddressActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            AspectManager.aspectOf().aroundClick(EditAddressActivityAPatch(arrayOf(this, v, Factory.makeJP(SAVE, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val SAVE = editClickPart(EditAddressClickListener::class.java, 1)

            @JvmStatic
            fun onClickBody(listener: EditAddressClickListener, view: View, joinPoint: JoinPoint) {
                val a = listener.activity
                val name = a.text(R.id.et_name)
                val mobile = a.text(R.id.et_mobile)
                val region = a.text(R.id.et_region)
                val street = a.text(R.id.et_street)
                // Checked in this order, so only the first empty field is reported: a blank name
                // and mobile toasts only 请填写收货人.
                val empty = when {
                    name.isEmpty() -> "请填写收货人"
                    mobile.isEmpty() -> "请填写手机号码"
                    region.isEmpty() -> "请填写所在地区"
                    street.isEmpty() -> "请填写详细地址"
                    else -> null
                }
                if (empty != null) {
                    ToastUtils.show(empty)
                    return
                }
                // street is sent under both street and address; is_default is the text 1 or 0
                // taken from the checkbox.
                val map = hashMapOf("name" to name, "mobile" to mobile, "region" to region, "street" to street, "address" to street,
                        "is_default" to if (a.findViewById<CheckBox>(R.id.cb_default).isChecked) "1" else "0")
                // Only an edited address carries id, so the same saveAddress call serves a new
                // address, which has none.
                a.model?.id?.let { map["id"] = it }
                a.getViewModel().saveAddress(map)
            }
        }
    }

    /** "删除收货地址": deletes the address being edited. */
    class EditAddressDeleteClickListener(val activity: EditAddressActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            AspectManager.aspectOf().aroundClick(EditAddressActivityBPatch(arrayOf(this, v, Factory.makeJP(DELETE, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val DELETE = editClickPart(EditAddressDeleteClickListener::class.java, 2)

            @JvmStatic
            fun onClickBody(listener: EditAddressDeleteClickListener, view: View, joinPoint: JoinPoint) {
                // A new form has no model, so a tap here does nothing.
                listener.activity.model?.id?.let { listener.activity.getViewModel().deleteAddress(it) }
            }
        }
    }
}

/**
 * Builds each listener's static join-point part. The lambda number is appended to the signature's
 * type text: 1 for save and 2 for delete.
 */
private fun editClickPart(cls: Class<*>, lambda: Int): JoinPoint.StaticPart = Factory("EditAddressActivity.kt", cls).let {
    it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.user.view.address.EditAddressActivity\$initView\$$lambda", "android.view.View", "it", "", "void"), 0)
}
