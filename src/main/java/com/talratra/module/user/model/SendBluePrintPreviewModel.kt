/*
 * Holds one picture's location as a uri string, set once.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class SendBluePrintPreviewModel(val uriString: String) : YaoModel()
