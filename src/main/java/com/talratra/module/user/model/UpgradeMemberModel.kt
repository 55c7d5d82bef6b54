package com.talratra.module.user.model

import com.common.yao.model.YaoModel

/** One page of the member benefits screen: the user, the privileges, their details and the picked goods. */
data class UpgradeMemberModel(
    val user: UserPrivilegeInfo.User?,
    val privileges: List<PrivilegeListModel>?,
    val privileges_detail: ArrayList<PrivilegeDetailInfoModel>?,
    val pick_goods: List<PrivilegeListModel>?
) : YaoModel()
