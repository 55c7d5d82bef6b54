/*
 * Wraps a nullable list of MyBluePrintItemModel entries, read as one list.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class MyBluePrintModel(val list: List<MyBluePrintItemModel>?) : YaoModel()
