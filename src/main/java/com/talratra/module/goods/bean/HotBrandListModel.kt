/*
 * Page of the hot-brand list posted by HotBrandViewModel.loadBrandList.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class HotBrandListModel(val title: String? = null, val href: String = "", val list: List<HotBrandListItemModel>? = null) : Serializable
