/*
 * Holds only a mutable selected flag, which starts false.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class GoodListActBean(var isSelected: Boolean = false) : Serializable
