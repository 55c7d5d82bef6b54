package com.common.yao.http.bean

import me.yokeyword.indexablerv.IndexableEntity

/** A brand of the brand filter, and whether it is chosen; listed under the letter of its name. */
class BrandModel(var id: String, var name: String, var isSelect: Boolean = false) : IndexableEntity {
    override fun getFieldIndexBy(): String = name

    override fun setFieldIndexBy(indexField: String) {
        name = indexField
    }

    override fun setFieldPinyinIndexBy(pinyin: String) {
    }
}
