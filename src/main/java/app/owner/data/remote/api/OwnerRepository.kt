/*
 * Forwards owner income and fan queries, with their parameter maps unchanged, to OwnerApiService
 * and returns its Rx Observables.
 */
package app.owner.data.remote.api

import com.common.base.http.bean.BaseResponse
import com.talratra.module.owner.model.FansModel
import com.talratra.module.owner.model.IncomeBreakdownModel
import com.talratra.network.owner.api.OwnerApiService
import io.reactivex.Observable

/**
 * 会员店收益、粉丝数据
 */
class OwnerRepository private constructor(private val service: OwnerApiService) {

    fun getIncomeBreakdown(map: Map<String, String>): Observable<BaseResponse<IncomeBreakdownModel>> =
        service.getIncomeBreakdown(map)

    fun getMyFans(map: Map<String, String>): Observable<BaseResponse<FansModel>> = service.getMyFans(map)

    companion object {
        // Each call builds a new repository over OwnerApiService.instance(); nothing is kept
        // between calls.
        @JvmStatic
        fun getInstance(): OwnerRepository = OwnerRepository(OwnerApiService.instance())
    }
}
