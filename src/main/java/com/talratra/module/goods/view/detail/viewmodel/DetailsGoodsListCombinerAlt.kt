/*
 * Merges goods details and a goods list into a DetailBundle in exactly the same way as
 * DetailsGoodsListCombiner. It has its own changeQuickRedirect field, so a redirect set on one
 * class leaves the other untouched.
 */
package com.talratra.module.goods.view.detail.viewmodel

import com.common.base.http.bean.BaseResponse
import com.common.yao.http.bean.GoodsListBean
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.goods.bean.GoodsDetailsBean
import com.talratra.module.goods.view.detail.viewmodel.GoodsDetailViewModel.DetailBundle
import io.reactivex.functions.BiFunction

/**
 * 聚合
 */
class DetailsGoodsListCombinerAlt : BiFunction<BaseResponse<GoodsDetailsBean>, BaseResponse<MutableList<GoodsListBean>>, DetailBundle> {

    companion object {
        /**
         * Starts null. PatchProxy reads it on every apply call, so assigning it changes later
         * results.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        val INSTANCE: DetailsGoodsListCombinerAlt = DetailsGoodsListCombinerAlt()
    }

    override fun apply(t1: BaseResponse<GoodsDetailsBean>, t2: BaseResponse<MutableList<GoodsListBean>>): DetailBundle {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(t1, t2), this, changeQuickRedirect, false, 6745, arrayOf<Class<*>>(BaseResponse::class.java, BaseResponse::class.java), DetailBundle::class.java)
        // A redirected value that is not a DetailBundle makes the as cast below throw.
        if (result.isSupported) {
            return result.result as DetailBundle
        }
        // Uses the two-argument DetailBundle constructor, keeping only each response's data.
        return DetailBundle(t1.data, t2.data)
    }
}
