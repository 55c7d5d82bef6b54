/*
 * Data model for one spec value, extending BaseModel, with image list and mutable selection state.
 */
package com.talratra.module.goods.bean

import com.common.base.model.BaseModel

/**
 * Equality and hashCode include the var fields, so changing selected or enable changes both.
 */
data class SpecsValueBean(
    var type:Int,

    var enable:Boolean,

    val id: String,
    val spec_id: String,
    val name: String,
    val img: List<String>,

    var selected: Boolean,
    var subName: String,
) : BaseModel()
