/*
 * Process-wide holder for one province/city/country selection, kept in memory only.
 */
package user.address

import com.talratra.module.user.model.ProvinceCityCountryModel

object AddressHolder {

    /**
     * Null until setAddress is first called.
     */
    private var address: ProvinceCityCountryModel? = null

    fun getAddress(): ProvinceCityCountryModel? {
        return address
    }

    fun setAddress(address: ProvinceCityCountryModel) {
        AddressHolder.address = address
    }

}
