/*
 * Looks up the row at position in the activity's shared list and routes it as the "model" extra,
 * which EditAddressActivity reads to prefill the form; a position out of range or a row that isn't
 * an AddressItemModel throws.
 */
package com.talratra.module.user.view.address

import com.alibaba.android.arouter.launcher.ARouter
import com.talratra.module.user.model.AddressItemModel

/** "编辑" on an address row: opens the address form with that address. */
class AddressActivityItemAction(private val provider: AddressItemBinderProvider) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val item = provider.activity.getAddressList()[position] as AddressItemModel
        ARouter.getInstance().build("/user/address").withInt("type", 2).withSerializable("model", item).navigation(provider.activity)
    }
}
