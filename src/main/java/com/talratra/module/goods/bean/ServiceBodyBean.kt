/*
 * Title and body of one service or must-know entry.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class ServiceBodyBean(val title: String? = null, val body: String? = null) : Serializable
