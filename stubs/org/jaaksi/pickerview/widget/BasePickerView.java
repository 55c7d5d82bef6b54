// Stand-in for jaaksi PickerView (org.jaaksi.pickerview), which no registry serves: default size of the picker wheels.
package org.jaaksi.pickerview.widget;

public class BasePickerView {
    /** Rows shown in a wheel. */
    public static int sDefaultVisibleItemCount = 5;
    /** Height of one row, in dp. */
    public static int sDefaultItemSize = 50;
}
