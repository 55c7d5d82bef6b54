/*
 * Counts orders in four states; each count defaults to zero when omitted.
 */
package com.talratra.module.owner.model

import com.common.yao.model.YaoModel

data class YaoOrderModel(
    var paying: Int = 0,
    var expressing: Int = 0,
    var receiving: Int = 0,
    var finish: Int = 0
): YaoModel()
