/*
 * Creates a new OwnerService proxy from RetrofitManager's Retrofit each time getService is called.
 */
package owner.service.locator

import com.common.base.rx.RetrofitManager

object OwnerServiceProvider {
    fun getService(): OwnerService{
        return RetrofitManager.getRetrofit().create(OwnerService::class.java)
    }
}
