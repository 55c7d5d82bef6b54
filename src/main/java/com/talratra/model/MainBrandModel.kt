/*
 * The hot brand list, a list of Pinpai that defaults to empty.
 */
package com.talratra.model

import com.common.yao.model.YaoModel

data class MainBrandModel(val hotBrand: List<Pinpai> = emptyList()) : YaoModel()
