package user.model.index

import j.a.b.d

class ContactIndexItem(
    var id: String,
    var name: String?,
    var isSelect: Boolean
) :
    d {
    /**
     * Indexing reads and rewrites name; the pinyin setter below discards its value.
     */
    override fun getFieldIndexBy(): String? {
        return name
    }

    override fun setFieldIndexBy(indexField: String?) {
        name = indexField
    }

    override fun setFieldPinyinIndexBy(pinyin: String?) {
        // ignore...
    }
}
