/*
 * Holds the optional image of a detail's quality promise.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class QualityPromiseModel(val img: String? = null) : Serializable
