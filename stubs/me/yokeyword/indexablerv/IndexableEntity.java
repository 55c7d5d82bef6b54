// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv), which no registry serves: an item that is indexed by a text.
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
