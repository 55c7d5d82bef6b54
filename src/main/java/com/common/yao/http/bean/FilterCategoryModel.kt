/*
 * Selectable key–value filter entry that the indexable list sorts and groups by its v value.
 */
package com.common.yao.http.bean

import com.common.yao.model.YaoModel

import me.yokeyword.indexablerv.IndexableEntity

/**
 * 通用的过滤器类
 */
data class FilterCategoryModel(var k: String, var v: String, var isSelected: Boolean = false) : YaoModel(), IndexableEntity {

    override fun getFieldIndexBy(): String? {
        return v
    }

    /**
     * When the list library writes the index field back, it overwrites v.
     */
    override fun setFieldIndexBy(indexField: String) {
        this.v = indexField
    }

    override fun setFieldPinyinIndexBy(pinyin: String) {

    }
}
