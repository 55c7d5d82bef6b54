/*
 * Merges goods details, a goods list and on-sale history into one DetailBundle in exactly the same
 * way as DetailsGoodsHistoryCombiner. It has its own changeQuickRedirect field, so a redirect set
 * on one class leaves the other untouched.
 */
package com.talratra.module.goods.view.detail.viewmodel

import com.common.base.http.bean.BaseResponse
import com.common.yao.http.bean.GoodsListBean
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.goods.bean.GoodsDetailsBean
import com.talratra.module.goods.bean.OnSaleHistoryListModel
import com.talratra.module.goods.view.detail.viewmodel.GoodsDetailViewModel.DetailBundle
import io.reactivex.functions.Function3

/**
 * 聚合
 */
class DetailsGoodsHistoryCombinerAlt : Function3<BaseResponse<GoodsDetailsBean>, BaseResponse<MutableList<GoodsListBean>>, BaseResponse<OnSaleHistoryListModel>, DetailBundle> {

    companion object {
        /**
         * Starts null. PatchProxy reads it on every apply call, so assigning it changes what later
         * calls return.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * apply keeps no instance state, so this one instance can be shared by every caller.
         */
        val INSTANCE: DetailsGoodsHistoryCombinerAlt = DetailsGoodsHistoryCombinerAlt()
    }

    override fun apply(t1: BaseResponse<GoodsDetailsBean>, t2: BaseResponse<MutableList<GoodsListBean>>, t3: BaseResponse<OnSaleHistoryListModel>): DetailBundle {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(t1, t2, t3), this, changeQuickRedirect, false, 6755, arrayOf<Class<*>>(BaseResponse::class.java, BaseResponse::class.java, BaseResponse::class.java), DetailBundle::class.java)
        if (result.isSupported) {
            // The redirected value is cast with as, so anything other than a DetailBundle throws
            // here.
            return result.result as DetailBundle
        }
        // Only data is kept from each response; the rest of every BaseResponse is dropped.
        return DetailBundle(t1.data, t2.data, t3.data)
    }
}
