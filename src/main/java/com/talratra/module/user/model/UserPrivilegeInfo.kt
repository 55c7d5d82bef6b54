/*
 * Pairs a nullable user, described by the nested User's avatar and name, with privileges.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class UserPrivilegeInfo(val user: User?, val privileges: List<PrivilegeListModel>?) : YaoModel() {
    data class User(val avatar: String?, val name: String?) : YaoModel()
}
