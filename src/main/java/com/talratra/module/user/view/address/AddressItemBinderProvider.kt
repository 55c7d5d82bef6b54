/*
 * Builds a fresh AddressItemViewBinder for AddressActivity on each call, wiring item actions and a
 * set-default handler. The handler stores the given action on the activity, reads the tapped row,
 * copies its fields into a string map marked is_default "1", and sends it to the view model's
 * setDefaultAddress.
 */
package com.talratra.module.user.view.address

import com.talratra.module.user.itemviewbinder.AddressItemViewBinder
import com.talratra.module.user.model.AddressItemModel
import com.talratra.module.user.view.address.viewmodel.AddressViewModel

class AddressItemBinderProvider(val activity: AddressActivity) : () -> AddressItemViewBinder {
    override fun invoke(): AddressItemViewBinder {
        return AddressItemViewBinder(activity).apply {
            this.setOnItemAction(AddressActivityItemAction(this@AddressItemBinderProvider))
            this.setOnSetDefault { position, action ->
                // Setting a default address is skipped for the "mine" user type
                if ("mine" == AddressActivity.getUserType(activity)) {
                    return@setOnSetDefault
                }
                // Stored before the request is sent, so the activity holds the action while the
                // request runs.
                AddressActivity.setDefaultAction(activity, action)
                // Throws if position is outside the list or the row is not an AddressItemModel.
                val item = activity.getAddressList()[position] as AddressItemModel
                val param = HashMap<String, String>()
                param["id"] = item.id
                param["address"] = item.street
                param["mobile"] = item.mobile
                param["name"] = item.name
                param["regionId"] = item.site_id
                param["is_default"] = "1"
                (activity.getViewModel() as AddressViewModel).setDefaultAddress(param)
            }
        }
    }
}
