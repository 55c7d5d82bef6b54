/*
 * Hands out UserService proxies, building a new one on each call from either the default or the
 * on-sale Retrofit supplied by RetrofitManager.
 */
package user.service.locator

import com.common.base.rx.RetrofitManager

object UserServiceProvider {
    val instance: UserServiceProvider get() = this

    /**
     * On the JVM this getter is renamed to service(), which keeps it from clashing with the
     * signature of the getService() function.
     */
    @get:JvmName("service")
    val service: UserService get() = getService()

    fun getService(): UserService{
        return RetrofitManager.getRetrofit().create(UserService::class.java)
    }

    fun getOnsaleService(): UserService{
        return RetrofitManager.getOnsaleRetrofit().create(UserService::class.java)
    }
}
