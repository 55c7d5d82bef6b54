/*
 * Serves as the combiner for an RxJava zip, merging the mine item response and the goods list
 * response into one MineFragment.MineInfo.
 */
package com.talratra.module.user.view.mine

import com.common.base.http.bean.BaseResponse
import com.common.yao.http.bean.GoodsListBean
import com.talratra.module.user.model.MineItemModel
import io.reactivex.functions.BiFunction

/**
 * 接口参数聚合
 */
object ZipResponses : BiFunction<BaseResponse<MineItemModel>, BaseResponse<List<GoodsListBean>>, MineFragment.MineInfo> {
    /**
     * Only the data of each response is carried over, and any other BaseResponse fields are
     * dropped here.
     */
    override fun apply(response: BaseResponse<MineItemModel>, response1: BaseResponse<List<GoodsListBean>>): MineFragment.MineInfo {
        return MineFragment.MineInfo(response.data, response1.data)
    }
}
