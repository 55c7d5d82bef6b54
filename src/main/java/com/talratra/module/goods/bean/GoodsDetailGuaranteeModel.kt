/*
 * Service digest row, added only when the digest is non-empty.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class GoodsDetailGuaranteeModel(val services_digest: String = "") : Serializable
