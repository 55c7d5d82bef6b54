// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv), which no registry serves: a list grouped under index
// letters, with a letter bar on the right that scrolls to a group. Letters come from the first character of each item's
// index text (A-Z, else '#'); no pinyin conversion.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

@SuppressWarnings({"rawtypes", "unchecked"})
public class IndexableLayout extends FrameLayout {
    public static final int MODE_FAST = 0;
    public static final int MODE_ALL_LETTERS = 1;
    public static final int MODE_NONE = 2;
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private final RecyclerView recycler;
    private final LinearLayout indexBar;
    private TextView overlay;
    private IndexableAdapter adapter;
    private final List<IndexableHeaderAdapter> headers = new ArrayList<>();
    /** One row each: a title row has an entity of null. */
    private final List<Row> rows = new ArrayList<>();
    private final List<String> barLetters = new ArrayList<>();
    private final List<Integer> barPositions = new ArrayList<>();
    private boolean showAllLetter = true;
    private int compareMode = MODE_FAST;

    private static final class Row {
        final String title;
        final IndexableEntity entity;
        final int originalPosition;
        final IndexableAdapter owner;

        Row(String title, IndexableEntity entity, int originalPosition, IndexableAdapter owner) {
            this.title = title;
            this.entity = entity;
            this.originalPosition = originalPosition;
            this.owner = owner;
        }
    }

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Reads none of the library's XML attributes for the letter bar, so its letters always use
    // 11sp text in default colours.
    public IndexableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recycler = new RecyclerView(context);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        addView(recycler, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        indexBar.setGravity(Gravity.CENTER);
        addView(indexBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        indexBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onBarTouch(event);
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recycler;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recycler.getLayoutManager();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recycler.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.onChanged = new Runnable() {
            @Override
            public void run() {
                rebuild();
            }
        };
        recycler.setAdapter(new RowAdapter());
        rebuild();
    }

    public <T extends IndexableEntity> void addHeaderAdapter(IndexableHeaderAdapter<T> header) {
        headers.add(header);
        rebuild();
    }

    /** Shows the touched letter large in the middle while the bar is touched. */
    public void setOverlayStyle_Center() {
        if (overlay != null) return;
        overlay = new TextView(getContext());
        overlay.setTextSize(36);
        overlay.setTextColor(Color.WHITE);
        overlay.setBackgroundColor(0x99000000);
        overlay.setGravity(Gravity.CENTER);
        overlay.setVisibility(GONE);
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        addView(overlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setCompareMode(int mode) {
        compareMode = mode;
        rebuild();
    }

    /** true: the bar lists every letter; false: only letters that have items. */
    public void showAllLetter(boolean show) {
        showAllLetter = show;
        rebuild();
    }

    private static String letterOf(String text) {
        if (text == null || text.trim().isEmpty()) return "#";
        char c = Character.toUpperCase(text.trim().charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private void rebuild() {
        rows.clear();
        barLetters.clear();
        barPositions.clear();
        for (IndexableHeaderAdapter header : headers) {
            IndexableAdapter owner = header instanceof SimpleHeaderAdapter ? ((SimpleHeaderAdapter) header).adapter : adapter;
            barLetters.add(header.index);
            barPositions.add(rows.size());
            rows.add(new Row(header.indexTitle, null, -1, owner));
            for (Object item : header.datas) rows.add(new Row(header.indexTitle, (IndexableEntity) item, -1, owner));
        }
        if (adapter != null) {
            TreeMap<String, List<Integer>> groups = new TreeMap<>((a, b) -> LETTERS.indexOf(a) - LETTERS.indexOf(b));
            List<IndexableEntity> items = adapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                IndexableEntity item = items.get(i);
                String text = item.getFieldIndexBy();
                // The upper-cased text is stored as the pinyin field, where the library stores the
                // text's pinyin.
                item.setFieldPinyinIndexBy(text == null ? "" : text.toUpperCase(Locale.ROOT));
                String letter = letterOf(text);
                if (!groups.containsKey(letter)) groups.put(letter, new ArrayList<Integer>());
                groups.get(letter).add(i);
            }
            for (String letter : groups.keySet()) {
                List<Integer> group = groups.get(letter);
                if (compareMode == MODE_ALL_LETTERS) {
                    Collections.sort(group, (a, b) -> String.valueOf(items.get(a).getFieldIndexBy())
                            .compareToIgnoreCase(String.valueOf(items.get(b).getFieldIndexBy())));
                }
                barLetters.add(letter);
                barPositions.add(rows.size());
                rows.add(new Row(letter, null, -1, adapter));
                for (int i : group) rows.add(new Row(letter, items.get(i), i, adapter));
            }
        }
        if (showAllLetter) {
            // Every letter is listed; one without items scrolls to the next letter that has some.
            int headerCount = headers.size();
            List<String> present = new ArrayList<>(barLetters.subList(headerCount, barLetters.size()));
            List<Integer> presentAt = new ArrayList<>(barPositions.subList(headerCount, barPositions.size()));
            barLetters.subList(headerCount, barLetters.size()).clear();
            barPositions.subList(headerCount, barPositions.size()).clear();
            for (int i = 0; i < LETTERS.length(); i++) {
                String letter = String.valueOf(LETTERS.charAt(i));
                int position = rows.size() - 1;
                for (int k = 0; k < present.size(); k++) {
                    if (LETTERS.indexOf(present.get(k)) >= i) {
                        position = presentAt.get(k);
                        break;
                    }
                }
                barLetters.add(letter);
                barPositions.add(position);
            }
        }
        indexBar.removeAllViews();
        for (String letter : barLetters) {
            TextView tv = new TextView(getContext());
            tv.setText(letter);
            tv.setTextSize(11);
            tv.setPadding(12, 0, 12, 0);
            indexBar.addView(tv);
        }
        if (recycler.getAdapter() != null) recycler.getAdapter().notifyDataSetChanged();
    }

    private boolean onBarTouch(MotionEvent event) {
        if (barLetters.isEmpty()) return false;
        int index = (int) (event.getY() / Math.max(1, indexBar.getHeight()) * barLetters.size());
        index = Math.max(0, Math.min(barLetters.size() - 1, index));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (overlay != null) overlay.setVisibility(GONE);
            return true;
        }
        if (overlay != null) {
            overlay.setText(barLetters.get(index));
            overlay.setVisibility(VISIBLE);
        }
        int position = Math.max(0, barPositions.get(index));
        RecyclerView.LayoutManager lm = recycler.getLayoutManager();
        if (lm instanceof LinearLayoutManager) ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
        else recycler.scrollToPosition(position);
        return true;
    }

    private final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return rows.get(position).entity == null ? 1 : 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == 1 ? adapter.onCreateTitleViewHolder(parent) : adapter.onCreateContentViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final Row row = rows.get(position);
            if (row.entity == null) {
                row.owner.onBindTitleViewHolder(holder, row.title);
                return;
            }
            row.owner.onBindContentViewHolder(holder, row.entity);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IndexableAdapter.OnItemContentClickListener listener = row.owner.getOnItemContentClickListener();
                    int current = holder.getAdapterPosition();
                    if (listener != null && current != RecyclerView.NO_POSITION) {
                        listener.onItemClick(v, row.originalPosition, current, row.entity);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
