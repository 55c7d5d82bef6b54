package com.talratra.view.main

import com.common.yao.http.bean.GoodsListBean
import com.common.yao.view.widget.itemdecoration.MainItemDecoration

/**
 * 首页列表布局的分割线
 */
val MainItemDecorationProvider = {
    val decoration = MainItemDecoration(2)
    decoration.addTypes(GoodsListBean::class.java)
    decoration
}
