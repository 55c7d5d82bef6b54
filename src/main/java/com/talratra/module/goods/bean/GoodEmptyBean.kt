/*
 * A serializable class with no state; it isn't a data class, so two instances are equal only if
 * they are the same object.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

class GoodEmptyBean : Serializable
