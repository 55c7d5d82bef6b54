/*
 * A selectable contact entry for the indexable list, indexed by its name.
 */
package user.model.index

import me.yokeyword.indexablerv.IndexableEntity

class ContactIndexItem(
    var id: String,
    var name: String?,
    var isSelect: Boolean
) :
    IndexableEntity {
    override fun getFieldIndexBy(): String? {
        return name
    }

    override fun setFieldIndexBy(indexField: String?) {
        name = indexField
    }

    /**
     * The pinyin the library supplies is discarded.
     */
    override fun setFieldPinyinIndexBy(pinyin: String?) {
        // ignore...
    }
}
