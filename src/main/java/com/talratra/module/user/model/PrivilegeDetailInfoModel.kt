/*
 * Groups privilege entries under a title; both the title and the list may be null.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class PrivilegeDetailInfoModel(val title: String?, val list: List<PrivilegeListModel>?) : YaoModel()
