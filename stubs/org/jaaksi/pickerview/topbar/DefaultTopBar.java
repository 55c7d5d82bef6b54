// Stand-in for jaaksi PickerView (org.jaaksi.pickerview), which no registry serves: a bar with cancel, title and confirm, and a divider line under it.
package org.jaaksi.pickerview.topbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DefaultTopBar implements ITopBar {
    private final LinearLayout root;
    private final LinearLayout bar;
    private final TextView cancel;
    private final TextView confirm;
    private final TextView title;
    private final View divider;

    public DefaultTopBar(Context context) {
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        cancel = text(context, "取消", pad);
        title = text(context, "", pad);
        title.setGravity(Gravity.CENTER);
        confirm = text(context, "确定", pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirm);
        divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        root.addView(bar);
        root.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    private static TextView text(Context context, String s, int pad) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(Color.BLACK);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    public View getView() {
        return root;
    }

    @Override
    public View getTopBarView() {
        return bar;
    }

    @Override
    public View getBtnCancel() {
        return cancel;
    }

    @Override
    public View getBtnConfirm() {
        return confirm;
    }

    @Override
    public TextView getTitleView() {
        return title;
    }

    public View getDivider() {
        return divider;
    }
}
