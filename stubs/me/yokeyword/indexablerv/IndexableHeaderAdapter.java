// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv), which no registry serves: items shown above the indexed ones.
package me.yokeyword.indexablerv;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's, it draws nothing itself; IndexableLayout's main adapter draws these items.
 */
public abstract class IndexableHeaderAdapter<T extends IndexableEntity> {
    final String index;
    final String indexTitle;
    final List<T> datas;

    public IndexableHeaderAdapter(String index, String indexTitle, List<T> datas) {
        this.index = index;
        this.indexTitle = indexTitle;
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }
}
