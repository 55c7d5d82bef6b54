/*
 * Holds a single text for the item that SendBlueprintAddVB binds.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class SendBluePrintAddModel(val text: String) : YaoModel()
