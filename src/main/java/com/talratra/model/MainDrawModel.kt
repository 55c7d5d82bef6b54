/*
 * Holds the items in a mutable list, with a new empty one for each instance.
 */
package com.talratra.model

import com.common.yao.model.YaoModel

data class MainDrawModel(val list: MutableList<MainDrawItemModel> = arrayListOf()) : YaoModel()
