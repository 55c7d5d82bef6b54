// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv), which no registry serves: the items of an IndexableLayout.
package me.yokeyword.indexablerv;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> {
    private final List<T> items = new ArrayList<>();
    private OnItemContentClickListener<T> itemClickListener;
    Runnable onChanged;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        items.clear();
        if (datas != null) items.addAll(datas);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    /** Regroups the items and redraws the layout that shows them. */
    public void notifyDataSetChanged() {
        if (onChanged != null) onChanged.run();
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        itemClickListener = listener;
    }

    OnItemContentClickListener<T> getOnItemContentClickListener() {
        return itemClickListener;
    }

    public interface OnItemContentClickListener<T> {
        /** originalPosition is the index in the data (-1 for header items), currentPosition the row. */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }
}
