// Stand-in for jaaksi PickerView (org.jaaksi.pickerview), which no registry serves: default text of the picker wheels (sizes in sp).
package org.jaaksi.pickerview.widget;

import android.graphics.Color;

public class PickerView extends BasePickerView {
    public static int sOutTextSize = 18;
    public static int sCenterTextSize = 22;
    public static int sCenterColor = Color.BLACK;
    public static int sOutColor = Color.GRAY;
}
