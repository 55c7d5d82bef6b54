// Stand-in for jaaksi PickerView (org.jaaksi.pickerview), which no registry serves: a dialog with one wheel per level
// of linked options (each wheel lists the subs of the option chosen in the wheel before it), a cancel and a confirm.
package org.jaaksi.pickerview.picker;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.topbar.DefaultTopBar;
import org.jaaksi.pickerview.topbar.ITopBar;
import org.jaaksi.pickerview.widget.BasePickerView;

import java.util.ArrayList;
import java.util.List;

public class OptionPicker {
    public interface OnOptionSelectListener {
        /** selectedOptions[i] is null where level i has no option. */
        void onOptionSelect(OptionPicker picker, int[] selectedPosition, OptionDataSet[] selectedOptions);
    }

    public interface Formatter {
        CharSequence format(OptionPicker picker, int level, int position, CharSequence charSequence);
    }

    public static class Builder {
        private final Context context;
        private final int hierarchy;
        private final OnOptionSelectListener listener;
        private Formatter formatter;

        public Builder(Context context, int hierarchy, OnOptionSelectListener listener) {
            this.context = context;
            this.hierarchy = hierarchy;
            this.listener = listener;
        }

        public Builder setFormatter(Formatter formatter) {
            this.formatter = formatter;
            return this;
        }

        public OptionPicker create() {
            return new OptionPicker(this);
        }
    }

    private final int hierarchy;
    private final OnOptionSelectListener listener;
    private final Formatter formatter;
    private final DefaultTopBar topBar;
    private final NumberPicker[] wheels;
    private final int[] selected;
    private final Dialog dialog;
    private List<? extends OptionDataSet> data = new ArrayList<>();

    private OptionPicker(Builder builder) {
        Context context = builder.context;
        hierarchy = builder.hierarchy;
        listener = builder.listener;
        formatter = builder.formatter;
        selected = new int[hierarchy];
        wheels = new NumberPicker[hierarchy];
        topBar = new DefaultTopBar(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.addView(topBar.getView());
        LinearLayout row = new LinearLayout(context);
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                BasePickerView.sDefaultItemSize * BasePickerView.sDefaultVisibleItemCount, context.getResources().getDisplayMetrics());
        for (int i = 0; i < hierarchy; i++) {
            final int level = i;
            // Each wheel here is a platform NumberPicker, sized only from the BasePickerView row
            // defaults. The library draws its wheels with its own PickerView instead, so in this
            // stub the PickerView text sizes and colours and the DefaultCenterDecoration line
            // settings change nothing.
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selected[level] = newVal;
                    refresh(level + 1);
                }
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, rowHeight, 1f));
        }
        root.addView(row);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        topBar.getBtnCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        topBar.getBtnConfirm().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onOptionSelect(OptionPicker.this, getSelectedPosition(), getSelectedOptions());
            }
        });
    }

    /** The options a level lists, given the choices made in the levels before it. */
    private List<? extends OptionDataSet> optionsAt(int level) {
        List<? extends OptionDataSet> list = data;
        for (int i = 0; i < level && list != null; i++) {
            list = selected[i] < list.size() ? list.get(selected[i]).getSubs() : null;
        }
        return list == null ? new ArrayList<OptionDataSet>() : list;
    }

    private void refresh(int fromLevel) {
        for (int level = fromLevel; level < hierarchy; level++) {
            List<? extends OptionDataSet> options = optionsAt(level);
            if (selected[level] >= options.size()) selected[level] = 0;
            String[] labels = new String[Math.max(1, options.size())];
            labels[0] = "";
            for (int i = 0; i < options.size(); i++) {
                // The formatter sees the selection as it is now, so it can mark the chosen rows.
                CharSequence text = options.get(i).getCharSequence();
                labels[i] = String.valueOf(formatter == null ? text : formatter.format(this, level, i, text));
            }
            NumberPicker wheel = wheels[level];
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(labels.length - 1);
            wheel.setDisplayedValues(labels);
            wheel.setValue(selected[level]);
        }
    }

    public void setData(List<? extends OptionDataSet> data) {
        this.data = data == null ? new ArrayList<OptionDataSet>() : data;
        for (int i = 0; i < hierarchy; i++) selected[i] = 0;
        refresh(0);
    }

    /** Selects, level by level, the option whose getValue() or text equals the given value. */
    public void setSelectedWithValues(String... values) {
        for (int level = 0; level < hierarchy && values != null && level < values.length; level++) {
            List<? extends OptionDataSet> options = optionsAt(level);
            selected[level] = 0;
            for (int i = 0; i < options.size(); i++) {
                OptionDataSet o = options.get(i);
                if (values[level] != null && (values[level].equals(o.getValue()) || values[level].contentEquals(o.getCharSequence()))) {
                    selected[level] = i;
                    break;
                }
            }
        }
        refresh(0);
    }

    public int[] getSelectedPosition() {
        return selected.clone();
    }

    public OptionDataSet[] getSelectedOptions() {
        OptionDataSet[] result = new OptionDataSet[hierarchy];
        for (int level = 0; level < hierarchy; level++) {
            List<? extends OptionDataSet> options = optionsAt(level);
            result[level] = selected[level] < options.size() ? options.get(selected[level]) : null;
        }
        return result;
    }

    public ITopBar getTopBar() {
        return topBar;
    }

    public void show() {
        refresh(0);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
