/*
 * Declares no state itself; only its nested UserSet holds four nullable strings.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

class MineModel : YaoModel() {
    data class UserSet(val userAgreement: String?, val privacyPolicy: String?, val certificateInformation: String?, val userRights: String?) : YaoModel()
}
