/*
 * Holds logo, t and c, which UpgradeMemberListVB binds as picture, title and text.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class PrivilegeListModel(val logo: String?, val t: String?, val c: String?) : YaoModel()
