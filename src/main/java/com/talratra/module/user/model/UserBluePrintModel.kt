/*
 * Holds mutable paging state: the list starts empty, userIndex at 0 and page at 1. It is
 * Serializable, so it can be written with Java serialization.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel
import java.io.Serializable

/** The pictures the blueprint viewer pages through: every user's blueprint, which one is shown and the page loaded. */
class UserBluePrintModel : YaoModel(), Serializable {
    var userInfos: MutableList<SingleUserBluePrintModel> = mutableListOf()
    var userIndex: Int = 0
    var page: Int = 1
}
