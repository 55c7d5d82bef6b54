/*
 * Exposes the owner API service; each read calls OwnerApiService.instance() again.
 */
package app.module.owner.data.http

import com.talratra.network.owner.api.OwnerApiService

/**
 * 会员店接口的提供者
 */
object OwnerProvider {
    val service: OwnerApiService
        get() = OwnerApiService.instance()
}
