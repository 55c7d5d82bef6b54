// Stand-in for jaaksi PickerView (org.jaaksi.pickerview), which no registry serves: default lines around the selected row.
package org.jaaksi.pickerview.widget;

import android.graphics.Color;

public class DefaultCenterDecoration {
    public static float sDefaultLineWidth = 1f;
    public static int sDefaultLineColor = Color.LTGRAY;
}
