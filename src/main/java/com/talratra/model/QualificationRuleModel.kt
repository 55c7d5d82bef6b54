/*
 * Three nullable strings: the user agreement, the privacy policy and the certification image.
 */
package com.talratra.model

import com.common.yao.model.YaoModel

data class QualificationRuleModel(val userAgreement: String? = null, val privacyPolicy: String? = null, val certification_img: String? = null) : YaoModel()
