// Stand-in for jaaksi PickerView (org.jaaksi.pickerview), which no registry serves: the bar above the wheels.
package org.jaaksi.pickerview.topbar;

import android.view.View;
import android.widget.TextView;

public interface ITopBar {
    View getTopBarView();

    View getBtnCancel();

    View getBtnConfirm();

    TextView getTitleView();
}
